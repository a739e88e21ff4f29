/*
 * Stores per-player numeric values by string key, along with the id of one scheduled async
 * repeating task. Each addValue or setValue cancels the tracked task and schedules a fresh one, so
 * only the latest task id is kept. addValue schedules a CacheCleanupTask after 20 ticks, and
 * setValue schedules a ValueExpiryTask after 140 ticks.
 */
package npc;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerValues {
   Player player;
   public HashMap values = new HashMap();
   public int taskId;

   public PlayerValues(Player player) {
      this.player = player;
   }

   public final Player getPlayer() {
      return this.player;
   }

   public final void addValue(String key, double value) {
      // While CheckType.flag is true, addValue overwrites instead of summing.
      boolean overwrite = CheckType.flag;
      Bukkit.getScheduler().cancelTask(this.taskId);
      boolean debug = DebugFlags.enabled;

      // When DebugFlags.enabled is true, nothing is stored, but the task is still rescheduled.
      if (!debug) {
         // When summing, an existing 2.0 plus a value of 1.5 stores 3.5. A missing key stores the
         // value unchanged.
         if (!overwrite && this.values.containsKey(key)) {
            this.values.put(key, (double)this.values.get(key) + value);
         } else {
            this.values.put(key, value);
         }
      }

      // Runs on an async thread every tick after the delay.
      this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new CacheCleanupTask(this), 20L, 1L);
   }

   public final void setValue(String key, double value) {
      Bukkit.getScheduler().cancelTask(this.taskId);
      this.values.put(key, value);
      this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new ValueExpiryTask(this), 140L, 1L);
   }

   public final double getValue(String key) {
      boolean debug = DebugFlags.enabled;

      if (!debug) {
         // With debug off, a missing key returns 0.0.
         if (!this.values.containsKey(key)) {
            return 0.0D;
         }
      }

      double value = (double)this.values.get(key);
      if (!debug) {
         return value;
      }

      return value;
   }

   /**
    * Static accessors that hand other package classes a given instance's map and task id.
    */
   static HashMap getValues(PlayerValues playerValues) {
      return playerValues.values;
   }

   static int getTaskId(PlayerValues playerValues) {
      return playerValues.taskId;
   }
}
