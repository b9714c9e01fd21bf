// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, MONITOR
}
