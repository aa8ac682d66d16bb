// Plain stand-in of Bukkit's Objective for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Objective {
	private final Scoreboard board;
	final Map<String, Integer> scores = new LinkedHashMap<>();
	private String displayName = "";
	private DisplaySlot slot;

	Objective(Scoreboard board) {
		this.board = board;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	/** One objective per slot: another one shown there leaves it. */
	public void setDisplaySlot(DisplaySlot slot) {
		board.objectives.values().forEach(other -> other.slot = other.slot == slot ? null : other.slot);
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	/** The entries, highest score first, as "score entry" lines. */
	@Override
	public String toString() {
		return scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
				.map(entry -> entry.getValue() + " " + entry.getKey()).collect(Collectors.joining("\n"));
	}
}
