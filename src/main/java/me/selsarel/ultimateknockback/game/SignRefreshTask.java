package me.selsarel.ultimateknockback.game;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * One-shot refresh of the signs, used after a sign is saved.
 */
final class SignRefreshTask extends BukkitRunnable {

	/**
	 * The manager for top players.
	 */
	private TopPlayersManager topPlayers;

	/**
	 * Constructor with parameters.
	 * @param topPlayers The manager for top players.
	 */
	SignRefreshTask(final TopPlayersManager topPlayers) {
		this.topPlayers = topPlayers;
	}

	/**
	 * Runs the task.
	 */
	public final void run() {
		topPlayers.loadTopPlayers(topPlayers.getSignCount());
	}
}
