// Plain stand-in of Bukkit's PlayerToggleFlightEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A player who may fly pressing jump twice in the air. */
public class PlayerToggleFlightEvent extends Event implements Cancellable {
	private final Player player;

	public PlayerToggleFlightEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
