/*
 * Schedules a LocationRestoreTask four ticks later, holding a damaged player's location at the
 * moment of the hit.
 */
package npc;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public final class DamageRetaliation extends Check {
  public DamageRetaliation() {
    super(CheckType.SETTINGS_KEY);
  }

  @Override
  public final void onEntityDamage(EntityDamageByEntityEvent event)
  {
    // With enabled off, only ENTITY_ATTACK damage to a player passes; with it on, any cause
    // passes.
    if ((!(event.getEntity() instanceof Player)) || (!CheckType.enabled) && (
      ((!Check.debug) && (!(event.getEntity() instanceof Player))) || 
      (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK)))
    {
      return;
    }

    final Player target = (Player)event.getEntity();
    // Burning targets are skipped unless enabled is on.
    if ((CheckType.enabled) || (target.getFireTicks() <= 0)) {
      Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new LocationRestoreTask(this, target, target.getLocation()), 4L);
    }
  }
}
