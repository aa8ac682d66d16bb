// Plain stand-in of Bukkit's Listener for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event;

public interface Listener {
}
