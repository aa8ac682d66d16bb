// Plain stand-in of Bukkit's OfflinePlayer for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** A player the server knows by UUID; the name is null for one that never joined. */
public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();

	/** The online player, or null. */
	Player getPlayer();
}
