// Plain stand-in of Bukkit's Cancellable for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event;

/** Marks the events a handler may cancel; Event holds the flag. */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
