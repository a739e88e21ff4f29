/*
 * Wraps one command string as a Runnable that runs it as the server console when executed.
 */
package npc;

import org.bukkit.Bukkit;

final class CommandTask implements Runnable {
   private final String command;

   CommandTask(String command) {
      this.command = command;
   }

   @Override
   public final void run() {
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.command);
   }
}
