package npc;

import org.bukkit.Bukkit;

final class CommandRunner implements Runnable {
	
	private final String command;

	CommandRunner(String c) {
		this.command = c; 
	}
	
	@Override
	public final void run() {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}
}
