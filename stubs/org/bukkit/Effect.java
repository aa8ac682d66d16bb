// Plain stand-in of Bukkit's Effect for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit;

/** The effect names that the plug-in's effects.yml defaults and fallback name. */
public enum Effect {
	ANVIL_BREAK, CLOUD, COLOURED_DUST, END_GATEWAY_SPAWN, LAVA_POP
}
