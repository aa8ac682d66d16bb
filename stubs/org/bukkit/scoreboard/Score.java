// Plain stand-in of Bukkit's Score for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public void setScore(int score) {
		objective.scores.put(entry, score);
	}

	public int getScore() {
		return objective.scores.getOrDefault(entry, 0);
	}
}
