package me.selsarel.ultimateknockback.game;

/**
 * Repeating sign refresh, rescheduled by restartTasks.
 */
final class SignRefreshRunnable implements Runnable {

	/**
	 * The manager for top players.
	 */
	private TopPlayersManager topPlayers;

	/**
	 * Constructor for passing the {@link TopPlayersManager}.
	 * @param topPlayers The manager for top players.
	 */
	SignRefreshRunnable(final TopPlayersManager topPlayers) {
		this.topPlayers = topPlayers;
	}

	/**
	 * Runs the task.
	 */
	public final void run() {
		topPlayers.loadTopPlayers(topPlayers.getSignCount());
	}
}
