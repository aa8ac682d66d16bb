// Plain stand-in of Bukkit's ExplosionPrimeEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.entity;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Primed TNT about to explode; the plug-in only cancels it. */
public class ExplosionPrimeEvent extends Event implements Cancellable {
}
