package npc;

import org.bukkit.entity.Player;

/**
 * Drops a player's entry from the manager's sideNpcs map, despawning the entry's two side bots
 * before removing it.
 */
final class SideNpcCleanupTask implements Runnable {
	private HitCompensator manager;
	private Player player;

	SideNpcCleanupTask(HitCompensator hitCompensator, Player player) {
		manager = hitCompensator;
		this.player = player;
	}

	@Override
	public final void run() {
		// Both flags are read once, at the start.
		boolean settingsFlag = CheckType.enabled;
		boolean debugFlag = DebugFlags.enabled;
		// Skips players who have gone offline unless the CheckType flag is set.
		if (!settingsFlag && !player.isOnline()) {
			return;
		}
		// With the debug flag set, nothing is despawned or removed, even for a player who is
		// offline.
		if (debugFlag) {
			return;
		}
		// Without the CheckType flag, both side bots are despawned before the entry goes.
		if (!settingsFlag) {
			// When no entry exists there is nothing to reset, so the task returns early.
			if (!manager.sideNpcs.containsKey(player)) {
				return;
			}
			((ViolationChecker)manager.sideNpcs.get(player)).npcE.despawn();
			((ViolationChecker)manager.sideNpcs.get(player)).npcF.despawn();
		}
		// Reached both after the reset and directly when the CheckType flag is set. In that second
		// case the entry is removed without being reset.
		manager.sideNpcs.remove(player);
	}
}
