package me.selsarel.ultimateknockback.game;

/**
 * Each run schedules the staggered action-bar messages for the top 5.
 */
final class Top5BroadcastTask implements Runnable {

	/**
	 * The manager for top players.
	 */
	private TopPlayersManager topPlayers;

	/**
	 * Constructor for passing the manager for top players.
	 * @param topPlayers The manager for top players.
	 */
	Top5BroadcastTask(final TopPlayersManager topPlayers) {
		this.topPlayers = topPlayers;
	}

	/**
	 * Executes the task.
	 */
	public final void run() {
		topPlayers.scheduleMessages(5);
	}
}
