/*
 * Entry point of a Bukkit plugin. On enable it registers the listener and command, writes the
 * default config, warns if the config version differs, caches the per-player flag, may query for
 * updates, and then creates or loads the anvil store. Other classes reach this instance through
 * the static getPlugin, which returns null after disable.
 */
package com.belranix.immortalanvils;

import com.belranix.utils.AnvilsConfig;
import com.belranix.utils.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ImmortalAnvils extends JavaPlugin {
	
	private static ImmortalAnvils plugin;
	/**
	 * Compared by exact equality with the config's config-version value, both here and in the join
	 * handler.
	 */
	double latestconfig = 1.2;
	boolean perplayer = false;
	public boolean debug_mode = false;
	String update_name = "";
	boolean update_available = false;

	@Override
	public void onEnable() {
		// Assigned first so that getPlugin, used by the steps below, returns this instance.
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		getCommand("immortalanvils").setExecutor(new ImmortalAnvilsCommand());
		saveDefaultConfig();
		checkConfigVersion();
		isPerPlayer();
		if (getPlugin().getConfig().getBoolean("auto-update-check")) {
			updateCheck();
		}
		// If the anvil file is missing, the store is created; otherwise it is loaded, and then
		// loadList runs, after the load.
		if (!AnvilsConfig.getConfig().getFile().exists()) {
			AnvilsConfig.create();
		} else {
			AnvilsConfig.getConfig().load();
			AnvilsConfig.loadList();
		}
	}

	@Override
	public void onDisable() {
		plugin = null;
	}
	
	public static ImmortalAnvils getPlugin() {
		return plugin;
	}

	public void updateCheck() {
		Logger.print("§eRunning updater...");
		Updater updater = new Updater(this, 92842, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
	    if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE)
		{
	    	update_available = true;
	      update_name =  updater.getLatestName();
	      Logger.print("§cThere is an update available.");
	    } else {
	    	Logger.print("§aPlugin is up to date."); 
	    }
	}
	
	public void checkConfigVersion() {
		if (getPlugin().getConfig().getDouble("config-version") != latestconfig) {
			Logger.print("§4You are using an outdated configuration file. Please delete your current configuration file to get a new one!");
		}
	}
	
	/**
	 * Reads the config again on each call and stores the result in perplayer, so after a reload
	 * the command and listener pick up the new value on their next call.
	 */
	public boolean isPerPlayer() {
		if (this.getConfig().getBoolean("permissions-per-player")) {
			perplayer = true;
		} else {
			perplayer = false;
		}
		return perplayer;
	}
	
	/**
	 * Reloads both the anvil store and the main config; the cached per-player flag is refreshed on
	 * the next isPerPlayer call.
	 */
	public void reloadConfiguration() {
		AnvilsConfig.getConfig().reload();
		getPlugin().reloadConfig();
	}
	
}
