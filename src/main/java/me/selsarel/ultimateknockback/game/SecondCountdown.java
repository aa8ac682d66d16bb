/*
 * Repeating one-second task for the last minute before a map change. The count starts at 60 and is
 * lowered before each display, so the first value shown is 59 and zero comes 59 runs later. Each
 * run stores the text in MapManager and replaces the line at score 12 on every online player's
 * board. It also removes the "0 minutes" entry that MinuteCountdown left behind.
 */
package me.selsarel.ultimateknockback.game;

import me.selsarel.ultimateknockback.config.MainConfig;
import me.selsarel.ultimateknockback.config.ScoreboardConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

final class SecondCountdown implements Runnable{

	private int secondsLeft;
	private GameScoreboard game;

	SecondCountdown(GameScoreboard game){
		this.game = game;
		this.secondsLeft = 60;
	}
	@Override
	public final void run() {
		this.secondsLeft--;
		MapManager.getInstance().setTime(secondsLeft + " " + ScoreboardConfig.getInstance().getText("game.seconds"));
		for (Player player : Bukkit.getOnlinePlayers()) {
			Scoreboard board = player.getScoreboard();
			board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " 0 " + ScoreboardConfig.getInstance().getText("game.minutes"));
			Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
			// With secondsLeft 42, this removes "» 43 seconds" before adding "» 42 seconds".
			board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + (this.secondsLeft + 1) + " " + ScoreboardConfig.getInstance().getText("game.seconds"));
			objective.getScore(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + this.secondsLeft + " " + ScoreboardConfig.getInstance().getText("game.seconds")).setScore(12);
		}
		// At zero the line is cleared, the next map becomes active and the minute countdown
		// restarts from mapchange, so the cycle repeats; startMinuteCountdown overwrites
		// minuteTaskId, not secondTaskId.
		if (this.secondsLeft == 0) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.getScoreboard().resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " 0 " + ScoreboardConfig.getInstance().getText("game.seconds"));
				player.getScoreboard().resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + MainConfig.getInstance().getInt("mapchange"));
			}
			MapManager.getInstance().nextMap();
			this.game.startMinuteCountdown();
			Bukkit.getScheduler().cancelTask(this.game.secondTaskId);
		}
	}
}
