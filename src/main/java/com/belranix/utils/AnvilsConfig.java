/*
 * Keeps the listed anvils as a static list of "world,x,y,z" strings mirrored in anvils.yml under
 * the plugin's data folder, with one shared instance holding the parsed YAML. load only reads the
 * file and loadList copies its anvils key into the list, so reload runs them in that order. add,
 * remove and create each change the list and then rewrite the whole file.
 */
package com.belranix.utils;

import com.belranix.immortalanvils.ImmortalAnvils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class AnvilsConfig {

	private static final AnvilsConfig config = new AnvilsConfig();
	private static List<String> list = new ArrayList<>();
	private FileConfiguration yaml = new YamlConfiguration();

	public static AnvilsConfig getConfig() {
		return config;
	}

	public File getFile() {
		return new File(ImmortalAnvils.getPlugin().getDataFolder(), "anvils.yml");
	}

	public void load() {
		yaml = YamlConfiguration.loadConfiguration(getFile());
	}

	public void reload() {
		load();
		loadList();
	}

	public void saveConfig() {
		yaml.set("anvils", list);
		try {
			yaml.save(getFile());
		} catch (IOException e) {
			Logger.print("§4Could not save " + getFile() + ": " + e.getMessage());
		}
	}

	public static void create() {
		list = new ArrayList<>();
		config.saveConfig();
	}

	public static void loadList() {
		list = config.yaml.getStringList("anvils");
	}

	public static void add(Player p, Location loc) {
		String entry = LocationHandler.translateToString(loc);
		// The check keeps each block listed once.
		if (!list.contains(entry)) {
			list.add(entry);
		}
		config.saveConfig();
	}

	public static void remove(Player p, Location loc) {
		list.remove(LocationHandler.translateToString(loc));
		config.saveConfig();
	}

	public static List<String> getList() {
		return list;
	}
}
