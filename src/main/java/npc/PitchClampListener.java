/*
 * On each move, catches a target pitch outside -90 to 90 degrees from players who lack the check's
 * permission and are not op, scores it through ViolationChecker, may teleport the player back with
 * the pitch clamped, and raises an alert.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class PitchClampListener
extends Check {
    public PitchClampListener() {
        super(CheckType.config);
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent event) {
        boolean settingsFlag = CheckType.controlFlag;
        boolean checkFlag = Check.controlFlag;
        if (!CheckType.config.isEnabled()) {
            return;
        }
        float pitch = event.getTo().getPitch();
        // With CheckType.controlFlag clear, only a pitch beyond ±90 goes on: 95 continues, while
        // 90 returns here.
        if (settingsFlag ? pitch >= 90.0f : !(pitch > 90.0f || pitch < -90.0f)) {
            return;
        }
        Player player = event.getPlayer();
        if (player.hasPermission(CheckType.config.permission) || !settingsFlag && player.isOp()) {
            return;
        }
        Location location = player.getLocation();
        CheckResult checkResult = ViolationChecker.check(player, CheckType.config);
        boolean setBack = checkResult.shouldCancel();
        if (!settingsFlag) {
            if (checkFlag) {
                player.teleport(location);
            } else if (setBack) {
                // Put the pitch back inside the valid range before teleporting
                if (pitch > 90.0f) {
                    // The teleport target is the player's current location; a pitch of 95 is set
                    // to 89, and -95 to -89.
                    location.setPitch(89.0f);
                } else if (pitch < -90.0f) {
                    location.setPitch(-89.0f);
                }
                player.teleport(location);
            }
        }
        // The alert is built whether or not a setback happened, so it still goes out when
        // shouldCancel was false.
        Alert alert = new Alert(CheckType.config, player.getName(), -1, null, 1);
        if (!checkFlag) {
            if (settingsFlag) {
                return;
            }
            ActionHandler.handle(alert, checkResult.shouldNotify());
            return;
        }
        ActionHandler.handle(alert, true);
    }
}
