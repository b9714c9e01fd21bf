// Bukkit stand-in: only what the plug-in calls.
// Also the server program: see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private final Player player = new Player("Steve", world.getBlockAt(0, 0, 0));
	private JavaPlugin plugin;

	public Server() {
		// Each new Server replaces the static one, unlike Bukkit, whose setServer refuses a second
		// server.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]);
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}), jar, new File("plugins"));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void load(ClassLoader loader, File jar, File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, jar, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		System.out.println("Enabled " + description.getName() + " " + description.getVersion());
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] w = line.trim().split(" +");
			switch (w[0]) {
			case "place" -> block(w).setType(Material.valueOf(w[4].toUpperCase()));
			case "look" -> player.setTargetBlock(block(w));
			case "op", "deop" -> player.setOp(w[0].equals("op"));
			case "join" -> pluginManager.callEvent(new PlayerJoinEvent(player));
			case "click" -> {
				Block b = player.getTargetBlock(null, 5);
				PlayerInteractEvent e = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, b);
				pluginManager.callEvent(e);
				if (!e.isCancelled()) {
					System.out.println("The click went on to the " + b.getType());
				}
			}
			case "break" -> {
				BlockBreakEvent e = new BlockBreakEvent(player.getTargetBlock(null, 5), player);
				pluginManager.callEvent(e);
				if (!e.isCancelled()) {
					e.getBlock().setType(Material.AIR);
				}
			}
			default -> {
				CommandSender sender = w[0].startsWith("/") ? player : console;
				String label = w[0].substring(sender == player ? 1 : 0);
				PluginCommand command = plugin.getCommand(label.toLowerCase());
				if (command == null) {
					sender.sendMessage("Unknown command.");
				} else {
					command.execute(sender, label, Arrays.copyOfRange(w, 1, w.length));
				}
			}
			}
		}
		plugin.onDisable();
		System.out.println("Disabled " + plugin.getDescription().getName());
	}

	private Block block(String[] w) {
		return world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
	}

	public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		// Holder and type are ignored, unlike Bukkit, which builds an inventory of that type.
		return new Inventory(title);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void broadcastMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}
}
