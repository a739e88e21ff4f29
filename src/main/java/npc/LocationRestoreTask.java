package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Four ticks after a hit: a victim still standing where he was hit took no knockback; he is
 * reported and, when the check cancels, restored to that place.
 */
final class LocationRestoreTask implements Runnable {
    private final Player player;
    private final Location location;

    LocationRestoreTask(DamageRetaliation owner, Player player, Location location) {
        this.player = player;
        this.location = location;
    }

    @Override
    public void run() {
        // If the check is off or the victim has logged out, nothing happens.
        if (!CheckType.SETTINGS_KEY.isEnabled() || !player.isOnline()) return;
        if (player.hasPermission(CheckType.SETTINGS_KEY.permission)) return;
        Location now = player.getLocation();
        // Only X and Z are compared, with exact equality. A hit that moved the victim only up or
        // down still counts as no knockback.
        if (now.getX() != location.getX() || now.getZ() != location.getZ()) return;
        CheckResult result = ViolationChecker.check(player, CheckType.SETTINGS_KEY);
        // A set-back sends the victim his place again, where the knockback starts anew.
        if (result.shouldCancel()) player.teleport(location);
        ActionHandler.handle(new Alert(CheckType.SETTINGS_KEY, player.getName(), -1, null, 1), result.shouldNotify());
    }
}
