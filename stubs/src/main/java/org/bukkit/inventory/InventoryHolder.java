// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.inventory;

public interface InventoryHolder {
}
