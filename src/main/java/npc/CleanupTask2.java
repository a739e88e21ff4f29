package npc;

import org.bukkit.Bukkit;

/**
 * An instance of this class represents a task that clears the values of
 * its owner and cancels the owner's scheduled task.
 */
final class CleanupTask2 implements Runnable {
	
	private PlayerValues owner;

	/**
	 * Construct a new CleanupTask.
	 * 
	 * @param owner the owner for which the data will be cleaned
	 */
	CleanupTask2(final PlayerValues owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
		// clear the stored values
		owner.values.clear();

		// cancel the owner's scheduled task
		Bukkit.getScheduler().cancelTask(owner.taskId);
	}
}
