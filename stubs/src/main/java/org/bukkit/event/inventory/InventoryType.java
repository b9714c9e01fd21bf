// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryType {
	ANVIL
}
