// Plain stand-in of Bukkit's BukkitScheduler for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Tasks driven by the server's ticks; a task scheduled during a tick runs from the next one on. */
public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private long currentTick;

	private static final class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(Plugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** The task runs on a thread of its own once the delay has passed. */
	public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncDelayedTask(plugin, () -> new Thread(task).start(), delay);
	}

	/** A negative period runs the task once. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(plugin, task, currentTick + delay, period));
		return nextId++;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/** One server tick: every task due runs, in the order it was scheduled; exceptions are logged. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.get(entry.getKey()) != task || task.due > currentTick) {
				continue;
			}
			if (task.period < 0) {
				tasks.remove(entry.getKey());
			} else {
				task.due = currentTick + Math.max(1, task.period);
			}
			try {
				task.runnable.run();
			} catch (RuntimeException | LinkageError e) {
				System.err.println("Task #" + entry.getKey() + " for " + task.plugin.getName() + " generated an exception");
				e.printStackTrace();
			}
		}
	}
}
