/*
 * Scores a player's melee hit on a living entity by how far the player's facing deviates from the
 * direction to the target's eyes. It computes the yaw and pitch pointing at the target and
 * compares them with the player's own. Each difference is scaled by distances, and the absolute
 * values are summed into one score. Three configured thresholds sort the score into an Alert of
 * level 1, 2 or 3. ViolationChecker's result decides cancellation and notification, and at level 3
 * a reached violation limit routes the alert to PunishmentHandler.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public final class ReachCheck extends Check {
  public ReachCheck() {
    super(CheckType.REACH);
  }

  @Override
  public final void onEntityDamage(EntityDamageByEntityEvent event) {
    // Returns early unless the check is enabled, a player did the damage and the victim is a
    // living entity, so the casts below cannot fail.
    if (!CheckType.REACH.isEnabled()) {
      return;
    }

    if (!(event.getDamager() instanceof Player)) {
      return;
    }

    if (!(event.getEntity() instanceof LivingEntity)) {
      return;
    }

    final Player player = (Player) event.getDamager();

    if (player.hasPermission(CheckType.REACH.permission)) {
      return;
    }

    final LivingEntity livingEntity = (LivingEntity) event.getEntity();

    final Location damagedEyeLoc = livingEntity.getLocation().add(0, livingEntity.getEyeHeight(), 0);
    final Location playerEyeLoc = player.getLocation().add(0, player.getEyeHeight(), 0);

    // yaw and pitch the player is actually looking at
    final Vector playerEyeDirectionVector = new Vector(playerEyeLoc.getYaw(), playerEyeLoc.getPitch(), 0);

    // yaw and pitch that would point straight at the damaged entity
    final double dx = damagedEyeLoc.getX() - playerEyeLoc.getX();
    final double dy = damagedEyeLoc.getY() - playerEyeLoc.getY();
    final double dz = damagedEyeLoc.getZ() - playerEyeLoc.getZ();
    double mag = Math.sqrt(dx * dx + dz * dz);
    // Shifting the angle by 90 degrees maps it onto player yaw: a target straight along +z (dx 0,
    // dz 1) gives atan2 90, so yaw 0.
    float yaw = (float) (Math.atan2(dz, dx) * 180.0d / Math.PI) - 90;
    // Negated so a target above gives a negative pitch: dy 1 over mag 1 yields -45.
    float pitch = (float) -(Math.atan2(dy, mag) * 180.0d / Math.PI);

    final Vector directionToTarget = new Vector(yaw, pitch, 0);

    final double dYaw = AngleUtil.wrap(playerEyeDirectionVector.getX() - directionToTarget.getX());
    final double dPitch = AngleUtil.wrap(playerEyeDirectionVector.getY() - directionToTarget.getY());

    final double horizontalDistance = Math.abs(Math.sqrt((damagedEyeLoc.getX() - playerEyeLoc.getX()) * (damagedEyeLoc.getX() - playerEyeLoc.getX())
        + (damagedEyeLoc.getZ() - playerEyeLoc.getZ()) * (damagedEyeLoc.getZ() - playerEyeLoc.getZ())));

    final double distance = playerEyeLoc.distance(damagedEyeLoc);

    // For example, a wrapped yaw difference of 10 with horizontal distance 3 and distance 5 gives
    // 150. The vertical term is zero whenever both eyes are at equal height.
    final double horizontalError = dYaw * horizontalDistance * distance;
    final double verticalError = dPitch * Math.abs(damagedEyeLoc.getY() - playerEyeLoc.getY()) * distance;

    double overallDeltaDegrees = 0;

    overallDeltaDegrees += Math.abs(horizontalError);
    overallDeltaDegrees += Math.abs(verticalError);

    final FileConfiguration cfg = PluginHolder.getConfig();
    // Subtracting one makes a configured limit of 5 trigger punishment once 4 violations are
    // recorded.
    final int maxViolations = cfg.getInt(CheckType.REACH.paths[0]) - 1;
    final double highThreshold = cfg.getDouble(CheckType.REACH.paths[1]);
    final double mediumThreshold = cfg.getDouble(CheckType.REACH.paths[2]);
    final double lowThreshold = cfg.getDouble(CheckType.REACH.paths[3]);

    final CheckResult result = ViolationChecker.check(player, CheckType.REACH);

    // level 1: only reported
    if (overallDeltaDegrees > lowThreshold && overallDeltaDegrees < mediumThreshold) {
      final Alert alert = new Alert(CheckType.REACH, player.getName(), 1, (float) overallDeltaDegrees + "", 1);
      ActionHandler.handle(alert, result.shouldNotify());
      return;
    }

    // level 2: reported and possibly cancelled
    if (overallDeltaDegrees > mediumThreshold && overallDeltaDegrees < highThreshold) {
      if (result.shouldCancel()) {
        event.setCancelled(true);
      }
      final Alert alert = new Alert(CheckType.REACH, player.getName(), 2, (float) overallDeltaDegrees + "", 1);
      ActionHandler.handle(alert, result.shouldNotify());
      return;
    }

    // level 3: handed on once the violation limit is reached
    if (overallDeltaDegrees > highThreshold) {
      if (result.shouldCancel()) {
        event.setCancelled(true);
      }
      final int violations = ActionHandler.getProfile(player).getViolations(CheckType.REACH);
      final Alert alert = new Alert(CheckType.REACH, player.getName(), 3, (float) overallDeltaDegrees + "", 1);
      // Below the limit, level 3 is only reported like the lower levels, though it may still have
      // been cancelled.
      if (violations >= maxViolations) {
        PunishmentHandler.handle(alert);
      } else {
        ActionHandler.handle(alert, result.shouldNotify());
      }
    }
  }
}
