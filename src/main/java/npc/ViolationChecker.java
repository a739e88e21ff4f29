package npc;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Answers violations from the check's settings. An instance is one of
 * HitCompensator's sets of fake players around a target.
 */
public final class ViolationChecker {
    LivingEntity target;
    Player player;
    NpcHandle npcA;
    NpcHandle npcB;
    NpcHandle npcC;
    NpcHandle npcD;
    NpcHandle npcE;
    NpcHandle npcF;
    long createdAt;

    /**
     * The owner is not kept; fields start null and 0.
     */
    ViolationChecker(HitCompensator owner) {
    }

    /** Answers whether a violation of the check is told to staff and cancelled; counts nothing. */
    public static CheckResult check(Player player, CheckType check) {
        FileConfiguration config = PluginHolder.getConfig();
        // Reads "notify" and "cancel" under the check's path, and a missing key reads as false.
        return new CheckResult(config.getBoolean(check.path("notify")), config.getBoolean(check.path("cancel")));
    }
}
