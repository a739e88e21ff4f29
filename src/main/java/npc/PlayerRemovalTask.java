package npc;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Runnable that drops this player's entry from the aimAssist lastHits map on the shared
 * PluginContext plugin.
 */
final class PlayerRemovalTask implements Runnable {
	private Player player;
	private PluginContext context;
	
	PlayerRemovalTask(PluginContext context, Player player) {
		this.context = context;
		this.player = player;
	}
	
	@Override
	public final void run() {
		// Both flags are read once, so a change to either while run() executes does not affect the
		// current run.
		boolean activeFlag = CheckType.active;
		boolean debugFlag = DebugFlags.enabled;
		// Control flow is flattened into a small state machine; on the usual path the player's entry is removed.
		int count = this.context.plugin.aimAssist.lastHits.containsKey(this.player) ? 1 : 0;
		// When CheckType.active is false and the player has no entry, run() returns at once
		// without touching the map or the config.
		if (!activeFlag) {
			if (count == 0) {
				return;
			}
			// The unboxing assumes a present entry maps to a non-null Integer; a null value would
			// throw NullPointerException here.
			count = this.context.plugin.aimAssist.lastHits.get(this.player);
		}
		// The limit is the config int at CheckType.statsSlots.paths[1] minus one; for example, a
		// configured 5 gives 4, so a stored count of 4 is within the limit.
		int limit = PluginHolder.getConfig().getInt(CheckType.statsSlots.paths[1]) - 1;
		Integer stored = null;
		int state;
		if (!activeFlag) {
			if (count <= limit) {
				stored = this.context.plugin.aimAssist.lastHits.get(this.player);
				state = 0;
			} else {
				state = 1;
			}
		} else {
			state = 2;
		}
		outer:
		while (true) {
			HashMap hits = null;
			PlayerRemovalTask task = null;
			int step;
			switch (state) {
				case 0:
					count = stored;
					if (!activeFlag) {
						// This branch lowers the limit by a further 2; for example, a configured 5
						// gives 2 here instead of 4.
						limit = PluginHolder.getConfig().getInt(CheckType.statsSlots.paths[1]) - 1 - 2;
						step = 0;
						break;
					}
					step = 5;
					break;
				case 1:
					{
						stored = this.context.plugin.aimAssist.lastHits.get(this.player);
						if (!debugFlag) {
							count = stored;
							step = 1;
							break;
						}
						state = 0;
						continue;
					}
				default:
					if (!debugFlag) {
						if (count <= limit) {
							hits = this.context.plugin.aimAssist.lastHits;
							task = this;
							step = 3;
							break;
						}
						step = 4;
						break;
					}
					step = 2;
					break;
			}
			while (true) {
				Player target;
				lookup:
				{
					switch (step) {
						case 0:
							if (count <= limit) {
								state = 1;
								continue outer;
							}
							step = 4;
							continue;
						case 1:
							if (!activeFlag) {
								limit = PluginHolder.getConfig().getInt(CheckType.statsSlots.paths[1]) - 1;
								step = 2;
								continue;
							}
							step = 5;
							continue;
						case 2:
							if (!activeFlag) {
								state = 2;
								continue outer;
							}
							step = 0;
							continue;
						case 3:
							target = task.player;
							break lookup;
						case 4:
							{
								hits = this.context.plugin.aimAssist.lastHits;
								task = this;
								if (!debugFlag) {
									target = task.player;
									boolean stop = activeFlag;
									do {
										if (stop) {
											break lookup;
										}
										stop = activeFlag;
									} while (debugFlag);
									if (!debugFlag && !debugFlag) {
										if (stop) {
											hits.remove(target);
											return;
										}
										stop = activeFlag;
									}
									if (!stop) {
										// count goes back to a 1/0 presence flag, and the default case
										// removes the entry only when it is 1.
										count = hits.containsKey(target) ? 1 : 0;
										break;
									}
									hits.remove(target);
									return;
								}
								step = 3;
								continue;
							}
						default:
							if (!debugFlag) {
								// Removing an absent key is a no-op, so this check only skips the
								// map call.
								if (count != 0) {
									hits = this.context.plugin.aimAssist.lastHits;
									target = this.player;
									hits.remove(target);
									return;
								}
								return;
							}
							break;
					}
					if (!activeFlag) {
						step = 5;
						continue;
					}
					step = 1;
					continue;
				}
				// The results of this lookup and of the config read below are discarded.
				hits.get(target);
				PluginHolder.getConfig().getInt(CheckType.statsSlots.paths[1]);
				step = 4;
			}
		}
	}
}
