// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.plugin;

public interface Plugin {
}
