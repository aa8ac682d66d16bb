// Plain stand-in of Bukkit's PluginManager for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Every @EventHandler method of the listener, private and static ones too. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method, annotation));
			}
		}
	}

	/**
	 * Runs the handlers of the event's class and its superclasses by priority, LOWEST first; one
	 * with ignoreCancelled skips an event already cancelled. A handler's exception is logged.
	 */
	public void callEvent(Event event) {
		List<Handler> ordered = new ArrayList<>(handlers);
		ordered.sort(Comparator.comparing(handler -> handler.annotation().priority()));
		for (Handler handler : ordered) {
			if (!handler.method().getParameterTypes()[0].isInstance(event) || handler.annotation().ignoreCancelled() && event.isCancelled()) {
				continue;
			}
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				server.print("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
				(e.getCause() == null ? e : e.getCause()).printStackTrace();
			}
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		server.print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.setEnabled(true);
		plugin.onEnable();
	}

	/** onDisable, then the plug-in's listeners and tasks are dropped. */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		server.print("[" + plugin.getName() + "] Disabling " + plugin.getName());
		((JavaPlugin) plugin).setEnabled(false);
		((JavaPlugin) plugin).onDisable();
		handlers.removeIf(handler -> handler.plugin() == plugin);
		server.getScheduler().cancelTasks(plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<>(plugins.values());
	}
}
