// Stand-in for CraftBukkit's CraftScheduler: tasks kept by id and run by the server's tick loop.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

// Asynchronous tasks run in the same loop (on the caller's thread), so every run is deterministic.
public class StandInScheduler implements BukkitScheduler {
    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period; // ticks between runs; -1 runs once
        long nextRun;      // the tick it runs next
        boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long delay, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            // as in Bukkit a delay of 0 or 1 both mean the next tick
            this.nextRun = currentTick + Math.max(1L, delay);
        }

        @Override
        public int getTaskId() { return id; }
    }

    private final StandInServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private int nextId = 1;
    private long currentTick;

    public StandInScheduler(StandInServer server) {
        this.server = server;
    }

    // One server tick: every task due by now runs, in the order of their ids.
    public synchronized void tick() {
        currentTick++;
        List<Task> due = new ArrayList<Task>();
        for (Task t : tasks.values()) {
            if (t.nextRun <= currentTick) {
                due.add(t);
            }
        }
        for (Task t : due) {
            if (t.cancelled) {
                continue;
            }
            try {
                t.runnable.run();
            } catch (Throwable e) {
                StackTraceElement[] trace = e.getStackTrace();
                // Unlike CraftBukkit, which logs the full stack trace as a warning through the
                // owning plug-in's logger, this stub writes only the exception and its top stack
                // frame to the server's log, and names the plug-in by getName().
                server.log("[server] WARNING Task #" + t.id + " for " + t.owner.getName() + " generated an exception: " + e
                        + (trace.length > 0 ? " at " + trace[0] : ""));
            }
            if (t.period > 0 && !t.cancelled) {
                t.nextRun = currentTick + t.period;
            } else {
                tasks.remove(t.id);
            }
        }
    }

    private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null || runnable == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        long p = period == 0 ? 1 : (period < 0 ? -1 : period);
        Task t = new Task(nextId++, plugin, runnable, delay, p);
        tasks.put(t.id, t);
        return t;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    @Deprecated
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimerAsynchronously(plugin, task, delay, period).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        Task t = tasks.remove(taskId);
        if (t != null) {
            t.cancelled = true;
        }
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (Task t : new ArrayList<Task>(tasks.values())) {
            if (t.owner == plugin) {
                cancelTask(t.id);
            }
        }
    }
}
