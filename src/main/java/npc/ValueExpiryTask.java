package npc;

import org.bukkit.Bukkit;

/**
 * An instance of this class represents a task that clears the values of
 * its owner and cancels the owner's scheduled task.
 */
final class ValueExpiryTask implements Runnable {
	
	/**
	 * The owner's own values map is cleared, so the owner sees it empty afterwards.
	 */
	private PlayerValues owner;

	/**
	 * Construct a new ValueExpiryTask.
	 * 
	 * @param owner the owner for which the data will be cleaned
	 */
	ValueExpiryTask(final PlayerValues owner) {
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
