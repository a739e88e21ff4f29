/*
 * Times each player's bow shots and flags a shot that comes sooner after the previous one than a
 * window scaled by the shot's draw force. Each shot reads the previous timestamp from `cooldowns`,
 * stores the current time, then tests previous + force × configured value against now. A flagged
 * shot gets a result from ViolationChecker and an Alert built from config, is handed to
 * ActionHandler, and is cancelled if the result says so. The static flags `CheckType.enabled` and
 * `Check.active` change which exemptions and first-shot rules apply.
 */
package npc;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;

public final class BowCooldownListener extends Check
{
	/**
	 * Last shot time per Player, keyed by the Player object, with the value a boxed Long of epoch
	 * milliseconds.
	 */
	private HashMap cooldowns = new HashMap();

	public BowCooldownListener() 
	{
		super(CheckType.config);
	}

	@Override
	public final void onShootBow(EntityShootBowEvent event) 
	{
	    // Both static flags are read once, so one event sees a single consistent pair.
	    boolean settingsFlag = CheckType.enabled;
		boolean activeFlag = Check.active;
		
        if (!CheckType.config.isEnabled()) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player shooter = (Player)event.getEntity();
        boolean hasBypass = shooter.hasPermission(CheckType.config.permission);

        // While `CheckType.enabled` is set, shots are only timestamped and never judged.
        if (settingsFlag)
        {
         // A bypass holder is timestamped only while `Check.active` is also set.
         if (!hasBypass || activeFlag) cooldowns.put(shooter, System.currentTimeMillis());
         return;
        }

        if (!activeFlag)
        {
         if (hasBypass) return;
	     // With `Check.active` off, server operators are exempt as well as permission holders.
	     hasBypass = shooter.isOp();
        }

        if (hasBypass) return;

        // When active, a missing entry defaults to 0, so a first shot's window ends near the epoch
        // and is never flagged.
        Object stored = cooldowns.getOrDefault(shooter, Long.valueOf(0L));
        if (!activeFlag)
        {
         if (!cooldowns.containsKey(shooter))
         {
          cooldowns.put(shooter, System.currentTimeMillis());
          return;
         }
         stored = cooldowns.get(shooter);
        }

	    long before = (Long)stored;
	    long now = System.currentTimeMillis();
	    // The timestamp is renewed before the test, so every shot, flagged or not, restarts the
	    // window.
	    cooldowns.put(shooter, System.currentTimeMillis());
        
	    // Example: force 0.5 and configured 1000 give 500 ms, so a previous shot at 10000 and now
	    // 10300 flags, because 10500 > 10300.
	    if (before + (long)(event.getForce() * PluginHolder.getConfig().getLong(CheckType.config.paths[0])) > now)
	    {
	     CheckResult result = ViolationChecker.check(shooter, CheckType.config);
         Alert alert = new Alert(CheckType.config, shooter.getName(), -1, PluginHolder.getConfig().getString(CheckType.config.paths[2]), 1);
         ActionHandler.handle(alert, result.shouldNotify());

         if (result.shouldCancel()) event.setCancelled(true);
	    }
	 }
}
