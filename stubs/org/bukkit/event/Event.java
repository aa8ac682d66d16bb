// Plain stand-in of Bukkit's Event for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
