// Plain stand-in of Bukkit's BukkitRunnable for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scheduler;

/** The plug-in's tasks extend it and are handed to the scheduler as Runnables. */
public abstract class BukkitRunnable implements Runnable {
}
