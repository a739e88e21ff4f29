/*
 * Run as a scheduled task, it empties the owner's value map and then cancels the scheduled task
 * whose id the owner holds.
 */
package npc;

import org.bukkit.Bukkit;

public final class CacheCleanupTask
implements Runnable {
    private PlayerValues owner;

    public CacheCleanupTask(PlayerValues playerValues) {
        this.owner = playerValues;
    }

    @Override
    public final void run() {
        this.owner.values.clear();
        Bukkit.getScheduler().cancelTask(this.owner.taskId);
    }
}
