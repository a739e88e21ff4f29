package npc;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Records alerts on the players' profiles and tells staff and the console. */
public final class ActionHandler {
    static final String NOTIFY_PERMISSION = "fakeplayer.notify";

    public static ViewerTracker getProfile(Player player) {
        return profile(player.getName());
    }

    private static ViewerTracker profile(String name) {
        // Profiles are keyed by name and made on first use, so a player who rejoins gets the same
        // profile while it stays in the map.
        return PluginHolder.plugin.profiles.computeIfAbsent(name, key -> new ViewerTracker());
    }

    /** Records the alert and its violations and, when notify is set, tells staff and the console. */
    public static void handle(Alert alert, boolean notify) {
        ViewerTracker profile = profile(alert.player);
        // Alerts and violation counts change together under the profile's own lock, so a reader
        // holding it sees both or neither.
        synchronized (profile) {
            profile.alerts.add(alert);
            profile.addViolations(alert.check, alert.violations);
        }
        // The count is read after the lock is released, so it may already include violations other
        // threads added.
        if (notify) send(alert + " VL " + profile.getViolations(alert.check));
    }

    /** Tells every online player with the notify permission, and the console, one line. */
    public static void send(String message) {
        String line = "[" + PluginHolder.getPlugin().getName() + "] " + message;
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(NOTIFY_PERMISSION)) player.sendMessage(line);
        }
        Bukkit.getConsoleSender().sendMessage(line);
    }
}
