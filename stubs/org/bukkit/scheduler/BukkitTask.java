// Stand-in for Bukkit's BukkitTask (org.bukkit.scheduler).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
