package npc;

import org.bukkit.Bukkit;

/** Reports an alert that reached its check's limit and runs the check's punishment commands. */
public final class PunishmentHandler {
    public static void handle(Alert alert) {
        // The alert is always sent, whatever the check's notify setting.
        ActionHandler.handle(alert, true);
        for (String command : PluginHolder.getConfig().getStringList(alert.check.path("punish"))) {
            // Each command runs as its own main-thread task, with %player% replaced by the alert's
            // player name.
            Bukkit.getScheduler().runTask(PluginHolder.getPlugin(), new CommandRunner(command.replace("%player%", alert.player)));
        }
    }
}
