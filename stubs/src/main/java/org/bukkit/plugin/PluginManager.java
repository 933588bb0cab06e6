// Bukkit stand-in (see README): hands events to the @EventHandler methods, once for each registration.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<>(); // {listener, method}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
		handlers.sort(Comparator.comparing((Object[] h) -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
	}

	// A handler that fails is logged, and the rest go on.
	public void callEvent(Event event) {
		for (Object[] h : handlers) {
			Method method = (Method) h[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(h[0], event);
				} catch (ReflectiveOperationException e) {
					Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
				}
			}
		}
	}
}
