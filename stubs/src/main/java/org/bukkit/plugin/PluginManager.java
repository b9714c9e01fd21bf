// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin is ignored, unlike Bukkit, which requires an enabled one.
		listeners.add(listener);
	}

	public void callEvent(Event event) throws ReflectiveOperationException {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : listeners) {
				for (Method m : listener.getClass().getMethods()) {
					EventHandler h = m.getAnnotation(EventHandler.class);
					if (h != null && h.priority() == priority && !(h.ignoreCancelled() && event.isCancelled())
							&& m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
						m.invoke(listener, event);
					}
				}
			}
		}
	}
}
