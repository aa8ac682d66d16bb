// Plain stand-in of Bukkit's EventPriority for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event;

/** Handlers run in this order, LOWEST first. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
