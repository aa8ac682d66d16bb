// Plain stand-in of Bukkit's PlayerDropItemEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A player dropping the held item; the plug-in only cancels it. */
public class PlayerDropItemEvent extends Event implements Cancellable {
}
