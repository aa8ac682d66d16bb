// Plain stand-in of Bukkit's Sound for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit;

/** The sound names that the plug-in's sounds.yml defaults and fallback name. */
public enum Sound {
	BLOCK_ANVIL_HIT, BLOCK_LEVER_CLICK, BLOCK_TRIPWIRE_ATTACH, ENTITY_ARROW_SHOOT, ENTITY_FIREWORK_BLAST, ENTITY_PLAYER_LEVELUP
}
