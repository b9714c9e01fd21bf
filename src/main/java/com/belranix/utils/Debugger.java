/*
 * Broadcasts prefixed, color-translated debug messages to the whole server, only while the
 * plugin's debug mode was on when this class loaded.
 */
package com.belranix.utils;

import com.belranix.immortalanvils.ImmortalAnvils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Debugger {

	private static String prefix = "[Debugger] ";
	/**
	 * Copied once at class initialization, so later changes to debug_mode are not seen here.
	 */
	private static boolean enabled = ImmortalAnvils.getPlugin().debug_mode;
	
	public String getPrefix() {
		return prefix;
	}
	
	public static void sendDebug(String message) {
		if (isEnabled()) {
			Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix+message));
		}
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
}
