/*
 * Converts block locations to and from the strings AnvilsConfig stores, and tests a location
 * against that list.
 */
package com.belranix.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationHandler {

	// The one entry of a block: "world,x,y,z".
	public static String translateToString(Location loc) {
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
	}

	public static Location translateToLocation(String entry) {
		String[] parts = entry.split(",");
		return new Location(Bukkit.getServer().getWorld(parts[0]), Integer.parseInt(parts[1]),
				Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
	}

	public static boolean isImmortal(Location loc) {
		// Only block coordinates are compared, so any point inside the block matches.
		return AnvilsConfig.getList().contains(translateToString(loc));
	}
}
