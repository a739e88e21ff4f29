package npc;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

/**
 * Keeps PlayerValues entries in insertion order. Lookups compare players by reference, so the
 * first matching entry wins.
 */
public final class TrackedPlayers {
	private ArrayList players = new ArrayList();

	/**
	 * Duplicates are not checked, so the same player can be added more than once.
	 */
	public final void add(PlayerValues playerValues) {
		this.players.add(playerValues);
	}

	private void removeOffline(Player player) {
        boolean debug = DebugFlags.enabled;
        boolean settingsFlag = CheckType.enabled;

		Iterator iterator = this.players.iterator();
		while(iterator.hasNext()) {
			PlayerValues playerValues = (PlayerValues)iterator.next();
			if(!settingsFlag && !playerValues.player.isOnline()) {
				iterator.remove();
			} else if(playerValues.player == player) {
				iterator.remove();
			}
			while(debug) {
			}
			if(settingsFlag) {
				break;
			}
		}

	}

	private boolean containsPlayer(Player player) {
		for(PlayerValues playerValues : (ArrayList<PlayerValues>)this.players) {
			if(!playerValues.player.isOnline()) {
				this.players.remove(playerValues.player);
			}

			if(playerValues.player == player) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first entry whose player is the same object as the argument, or null if there is
	 * none. When the DebugFlags flag is set, only the first entry is examined.
	 */
	public final PlayerValues findTracked(Player player) {
		boolean debug = DebugFlags.enabled;
		Iterator iterator = this.players.iterator();

		while(iterator.hasNext()) {
			PlayerValues playerValues = (PlayerValues)iterator.next();
			if(!debug && !playerValues.player.isOnline()) {
				iterator.remove();
			}

			if(playerValues.player == player) {
				return playerValues;
			}
			if(debug) {
				return null;
			}
		}

		return null;
	}
}
