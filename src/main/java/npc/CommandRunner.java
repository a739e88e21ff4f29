/*
 * Runnable that dispatches its stored command line as the server console sender when run.
 */
package npc;

import org.bukkit.Bukkit;

final class CommandRunner implements Runnable {
	
	private final String command;

	CommandRunner(String command) {
		this.command = command; 
	}
	
	@Override
	public final void run() {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}
}
