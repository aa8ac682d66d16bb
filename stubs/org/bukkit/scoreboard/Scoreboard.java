// Plain stand-in of Bukkit's Scoreboard for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<>();

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Objective getObjective(DisplaySlot slot) {
		return objectives.values().stream().filter(objective -> objective.getDisplaySlot() == slot).findFirst().orElse(null);
	}

	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective objective = new Objective(this);
		objectives.put(name, objective);
		return objective;
	}

	/** Removes the entry from every objective. */
	public void resetScores(String entry) {
		objectives.values().forEach(objective -> objective.scores.remove(entry));
	}
}
