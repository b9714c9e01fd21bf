// Bukkit stand-in: only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GREEN('a'), RED('c'), GRAY('7'), YELLOW('e'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		// Uppercase codes stay as they are, unlike Bukkit, which accepts and lowers them.
		return text.replaceAll(alt + "([0-9a-fk-or])", "\u00a7$1");
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
