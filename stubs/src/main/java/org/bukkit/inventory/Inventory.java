// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.inventory;

public class Inventory {
	private final String title;

	public Inventory(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
