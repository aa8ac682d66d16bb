// Plain stand-in of Bukkit's ScoreboardManager for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	private final Scoreboard main = new Scoreboard();

	public Scoreboard getMainScoreboard() {
		return main;
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
