/*
 * Groups a public static enabled flag with static message helpers, one public for log text, one
 * private for a player.
 */
package npc;

import org.bukkit.entity.Player;

public final class Messages { 
	
	public static boolean enabled = false;
	
	public static void logMessage(final String s) {
		
	}
	
	private static void notifyPlayer(final Player p, final String s) {
		
	}
}
