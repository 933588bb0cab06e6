// Bukkit stand-in (see README): runs the plugins' tasks by ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, Object[]> tasks = new LinkedHashMap<>(); // id -> {task, {next tick, period or 0}}
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Object[] { task, new long[] { tick + Math.max(1, delay), period } });
		return lastId;
	}

	public void cancelTask(int id) { tasks.remove(id); }

	// Runs what is due, in the order it was scheduled; a task cancelled meanwhile doesn't run.
	public void tick() {
		tick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			Object[] task = tasks.get(id);
			long[] when = task == null ? null : (long[]) task[1];
			if (when != null && when[0] <= tick) {
				if (when[1] > 0) {
					when[0] += when[1];
				} else {
					tasks.remove(id);
				}
				((Runnable) task[0]).run();
			}
		}
	}
}
