// Bukkit stand-in: only what the plug-in calls.
package org.bukkit;

public enum Material {
	AIR, ANVIL
}
