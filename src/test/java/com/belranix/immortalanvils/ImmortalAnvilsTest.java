/*
 * Drives the plugin through the stub Server: each test feeds it scripted lines, captures
 * System.out and checks the printed text and the files in a temporary plugins folder. A local HTTP
 * server answers the update query with whatever JSON files holds. Every run call ends by disabling
 * the plugin, so the next one loads a fresh server over the same folder, which is how restarts are
 * tested.
 */
package com.belranix.immortalanvils;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ImmortalAnvilsTest implements Listener {
	/**
	 * Makes Steve op, places anvils at 1,2,3 and 1,2,4, and lists only the first.
	 */
	private static final String SET = "op\nplace 1 2 3 ANVIL\nplace 1 2 4 ANVIL\nlook 1 2 3\n/immortalanvils set";
	/**
	 * Only the last entry counts, and 1.10 is numerically newer than the plugin's 1.2.
	 */
	private static final String NEWER = "[{\"name\":\"ImmortalAnvils v1.1\"},{\"name\":\"ImmortalAnvils v1.10\"}]";
	private static HttpServer api;
	private static String files;
	private static int requests;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;

	@BeforeClass
	public static void startApi() throws Exception {
		// Port 0 takes any free port, which is read back below for the property.
		api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/", x -> {
			requests++;
			x.sendResponseHeaders(200, files.length());
			x.getResponseBody().write(files.getBytes());
			x.close();
		});
		api.start();
		System.setProperty("immortalanvils.update-url", "http://127.0.0.1:" + api.getAddress().getPort() + "/files?id=");
	}

	@AfterClass
	public static void stopApi() {
		api.stop(0);
	}

	@Before
	public void capture() {
		// Reset per test to report 1.2, the version the tests treat as current, so the check says
		// the plugin is up to date.
		files = "[{\"name\":\"ImmortalAnvils v1.2\"}]";
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void release() {
		System.setOut(stdout);
	}

	private void start() throws Exception {
		server = new Server();
		// Needs the compiled plugin in target/classes; the data folder becomes tmp/ImmortalAnvils
		// after the plugin's name.
		server.load(getClass().getClassLoader(), new File("target/classes"), tmp.getRoot());
	}

	private String run(String... lines) throws Exception {
		// Output before this point belongs to earlier runs and is not returned.
		int from = out.size();
		// Keeps a server the test started itself, for instance to write files or register a
		// listener first.
		if (server == null) {
			start();
		}
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		// The plugin is disabled when input ends, so the next call starts a new server, like a
		// restart.
		server = null;
		return out.toString().substring(from);
	}

	private File file(String name) {
		return new File(tmp.getRoot(), "ImmortalAnvils/" + name);
	}

	private String read(String name) throws Exception {
		return Files.readString(file(name).toPath());
	}

	private void write(String name, String text) throws Exception {
		file(name).getParentFile().mkdirs();
		Files.writeString(file(name).toPath(), text);
	}

	private static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out, out.contains(part));
		}
	}

	@Test
	public void startWritesTheConfigAndWarnsOfAnotherVersion() throws Exception {
		// No config.yml exists on the first start, so the plugin writes one and gives no warning.
		assertFalse(run().contains("outdated configuration"));
		has(read("config.yml"), "config-version: 1.2");
		write("config.yml", "config-version: 1.1");
		has(run(), "You are using an outdated configuration file.");
	}

	@Test
	public void bareAndUnknownCommands() throws Exception {
		has(run("/immortalanvils", "/immortalanvils nope"), "[Steve] ImmortalAnvils 1.2 by PluginAuthor\n[Steve] For help type /immortalanvils help\n[Steve] /immortalanvils [help|",
				"[Steve] That is not a valid command! Try with /immortalanvils help");
	}

	@Test
	public void helpIsForOpsOnly() throws Exception {
		String out = run("/immortalanvils help");
		has(out, "[Steve] You don't have permission to use this command!");
		assertFalse(out.contains("set - Add"));
		has(run("op", "/immortalanvils ?"), "[Steve]   /immortalanvils set - Add a new Immortal Anvil to the list");
	}

	@Test
	public void stopDisablesThePlugin() throws Exception {
		// stop ends the input loop at once, so the later command is never read.
		String out = run("stop", "/immortalanvils help");
		assertNull(ImmortalAnvils.getPlugin());
		assertFalse(out.contains("[Steve]"));
	}

	@Test
	public void setListsTheAnvilInTheFile() throws Exception {
		// Tries set as non-op, from the console, as op on an anvil, and while looking at air.
		String out = run("place 1 2 3 ANVIL", "look 1 2 3", "/immortalanvils set", "immortalanvils set", SET, "look 0 0 0",
				"/immortalanvils set");
		has(out, "[Steve] You don't have permission", "You can't run this command from the console.",
				"[Steve] You have set a new Immortal anvil!", "[Steve] You must be looking at an anvil!");
		has(read("anvils.yml"), "world,1,2,3");
		write("config.yml", "permissions-per-player: true");
		has(run(SET), "Error: You can't handle specific anvils");
	}

	@Test
	public void deleteRemovesOnlyListedAnvils() throws Exception {
		// 1,2,4 is placed but not listed, so the first delete must refuse.
		String out = run(SET, "look 1 2 4", "/immortalanvils delete", "look 1 2 3", "/immortalanvils delete");
		has(out, "[Steve] This is not an Immortal anvil.", "[Steve] You have deleted an Immortal anvil.");
		assertFalse(read("anvils.yml").contains("world"));
	}

	@Test
	public void checkTellsListedAnvils() throws Exception {
		has(run(SET, "/immortalanvils check", "look 1 2 4", "/immortalanvils check", "look 0 0 0", "/immortalanvils check"), "Immortal: True\n[Steve] Immortal: False\n[Steve] The block you are looking at is not an ANVIL.");
	}

	@Test
	public void listPrintsEachAnvil() throws Exception {
		// Coordinates print as doubles joined by slashes, followed by a blank line and the total.
		has(run(SET, "look 1 2 4", "/immortalanvils set", "/immortalanvils list"), "- 1.0/2.0/3.0\n[Steve]  - 1.0/2.0/4.0\n[Steve]  \n[Steve] Total Anvils: 2");
	}

	@Test
	public void reloadTakesInBothFiles() throws Exception {
		// Starting first means the files written next are read only by the reload command.
		start();
		write("config.yml", "permissions-per-player: true");
		write("anvils.yml", "anvils: ['world,1,2,4']");
		has(run("op", "place 1 2 4 ANVIL", "look 1 2 4", "/immortalanvils check", "/immortalanvils reload",
				"/immortalanvils check", "/immortalanvils set"), "Immortal: False\n[Steve] ImmortalAnvils configuration file reloaded!\n[Steve] Immortal: True\n"
				+ "[Steve] Error: You can't handle specific anvils");
	}

	@Test
	public void clickOpensANewAnvilOnListedAnvils() throws Exception {
		String out = run(SET, "click", "click", "look 1 2 4", "click");
		// Clicks on the listed anvil are cancelled and open inventories, and the lookahead makes
		// the last two hash codes differ; the click on unlisted 1,2,4 goes through.
		assertTrue(out.matches("(?s).*ImmortalAnvils (\\d+)\nSteve opened the inventory ImmortalAnvils (?!\\1\n)\\d+\nThe click went on to the ANVIL\nDisabled ImmortalAnvils\n"));
		write("config.yml", "permissions-per-player: true");
		// With per-player permissions, the listed anvil opens only for an op; a non-op click goes
		// through.
		out = run("place 1 2 3 ANVIL", "look 1 2 3", "click", "op", "click");
		assertTrue(out.matches("(?s).*The click went on to the ANVIL\nSteve opened the inventory ImmortalAnvils \\d+\nDisabled ImmortalAnvils\n"));
	}

	@Test
	public void breakingAListedAnvilDelistsIt() throws Exception {
		// Breaking delists the anvil, so the same spot placed again checks False.
		String out = run(SET, "break", "place 1 2 3 ANVIL", "/immortalanvils check");
		has(out, "[Steve] You removed an Immortal Anvil.\n[Steve] Immortal: False");
		assertFalse(read("anvils.yml").contains("world"));
		start();
		// This class cancels every break, so the anvil must stay listed.
		server.getPluginManager().registerEvents(this, null);
		has(run(SET, "break", "/immortalanvils check"), "Immortal: True");
	}

	@EventHandler
	public void cancelBreaks(BlockBreakEvent e) {
		e.setCancelled(true);
	}

	@Test
	public void restartKeepsTheList() throws Exception {
		// The second run loads the list from the anvils.yml the first one saved.
		run(SET);
		has(run("op", "place 1 2 3 ANVIL", "look 1 2 3", "/immortalanvils check"), "Immortal: True");
	}

	@Test
	public void startChecksForUpdates() throws Exception {
		has(run(), "Plugin is up to date.");
		files = NEWER;
		has(run(), "There is an update available.");
		files = "[]";
		has(run(), "The update check failed");
		write("config.yml", "auto-update-check: false");
		requests = 0;
		run();
		assertEquals(0, requests);
	}

	@Test
	public void updateCommandTellsTheResult() throws Exception {
		has(run("op", "/immortalanvils update"), "You are using the latest version!");
		files = NEWER;
		has(run("op", "/immortalanvils update"), "There is an available update!");
	}

	@Test
	public void joinTellsOpsOfUpdateAndConfig() throws Exception {
		files = NEWER;
		write("config.yml", "config-version: 1.1");
		assertFalse(run("join").contains("[Steve]"));
		has(run("op", "join"), "ImmortalAnvils is outdated!", "Fix: Delete your configuration file to get a new one!");
	}
}
