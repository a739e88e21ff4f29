package npc;

import org.bukkit.entity.Player;

final class PingUtil {
    /** The player's latency in ms, read from the server's own player object. */
    static int getPing(Player player) {
        try {
            // Reflection avoids naming the server's version-specific player class.
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            return handle.getClass().getField("ping").getInt(handle);
        } catch (Exception e) {
            // Any failure of the lookup reads as 0 ms.
            return 0;
        }
    }
}
