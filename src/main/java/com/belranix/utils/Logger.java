/*
 * Sends messages to the server console, with any § color codes left in.
 */
package com.belranix.utils;

import org.bukkit.Bukkit;

public class Logger {

	public static void print(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage(message);
	}
}
