// Plain stand-in of Bukkit's BlockFromToEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Water about to flow from the block into the one below it. */
public class BlockFromToEvent extends Event implements Cancellable {
	private final Block block;

	public BlockFromToEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
