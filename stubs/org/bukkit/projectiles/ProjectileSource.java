// Plain stand-in of Bukkit's ProjectileSource for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
