/*
 * Bukkit event listener with three handlers. On join it warns ops and holders of the update
 * permission about a pending update or a config version mismatch, using flags and the expected
 * version held by the plugin instance. When an anvil in the stored list is broken, that location
 * is removed and the store is saved. When a player right-clicks an anvil, the vanilla interaction
 * is cancelled and a new virtual anvil inventory is opened instead. In per-player mode this
 * happens for any anvil if the player has permission; otherwise it happens only for listed anvils.
 */
package com.belranix.immortalanvils;

import com.belranix.utils.AnvilsConfig;
import com.belranix.utils.Debugger;
import com.belranix.utils.LocationHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		if (p.isOp() || p.hasPermission("immortalanvils.update")) {
			if (ImmortalAnvils.getPlugin().update_available) {
				p.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "ImmortalAnvils is outdated! Update for new features and awesomeness :D");
			}
			// Compared by exact equality with the plugin's latestconfig, so any different value,
			// including a missing key read as 0.0, triggers the warning.
			if (ImmortalAnvils.getPlugin().getConfig().getDouble("config-version") != ImmortalAnvils.getPlugin().latestconfig) {
				p.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "[ImmortalAnvils] " + ChatColor.GRAY + "You are using a different version of the configuration file for this plugin.");
				p.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "Fix: " + ChatColor.GRAY + "Delete your configuration file to get a new one!");
				p.sendMessage(" ");
			}
		}
	}
	
	/**
	 * MONITOR priority together with ignoreCancelled means this runs after other handlers, and
	 * only for breaks that are still going ahead.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockDestroy(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		if (b.getType().equals(Material.ANVIL)) {
			if (LocationHandler.isImmortal(b.getLocation())) {
				// The entry is removed and the store is then saved straight away, so the deletion
				// persists without a reload.
				AnvilsConfig.remove(p, b.getLocation());
				AnvilsConfig.getConfig().saveConfig();
				p.sendMessage(ChatColor.AQUA + "You removed an Immortal Anvil.");
				return;
			}
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		// Filtering on RIGHT_CLICK_BLOCK also means getClickedBlock is not null below.
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			if (b.getType().equals(Material.ANVIL)) {
				if (ImmortalAnvils.getPlugin().isPerPlayer()) {
					if (p.isOp() || p.hasPermission("immortalanvils.use")) {
							// Cancelling stops the vanilla anvil screen from opening. The
							// replacement inventory has a null holder, so it is not tied to the
							// clicked block.
							e.setCancelled(true);
							p.openInventory(Bukkit.getServer().createInventory(null, InventoryType.ANVIL, "ImmortalAnvils"));
							Debugger.sendDebug("perplayer enabled with permission");
						} else {
							Debugger.sendDebug("perplayer enabled but no permission");
						}
				} else {
					if (LocationHandler.isImmortal(b.getLocation())) {
						e.setCancelled(true);
						p.openInventory(Bukkit.getServer().createInventory(null, InventoryType.ANVIL, "ImmortalAnvils"));
						Debugger.sendDebug("perplayer disabled and opened inmortal anvil");
						
					} else {
						Debugger.sendDebug("perplayer disabled but this is not an inmortal anvil");
					}
				}
			}

		}
	}
	
	/**
	 * Broadcasts the message to every online player; the handlers above send their debug output
	 * through Debugger.sendDebug instead.
	 */
	public void debug(String message) {
		Bukkit.getServer().broadcastMessage(message);
	}

}
