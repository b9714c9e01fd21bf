// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandSender {
	private final String name;
	private boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Every permission follows op status here, unlike Bukkit's per-permission checks.
		return op;
	}

	public void sendMessage(String message) {
		System.out.println((this instanceof Player ? "[" + name + "] " : "") + ChatColor.stripColor(message));
	}
}
