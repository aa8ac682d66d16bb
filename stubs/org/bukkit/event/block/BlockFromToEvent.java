// Plain stand-in of Bukkit's BlockFromToEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Water flowing from one block into another. */
public class BlockFromToEvent extends Event implements Cancellable {
	private final Block block;
	private final Block to;

	public BlockFromToEvent(Block block, Block to) {
		this.block = block;
		this.to = to;
	}

	public Block getBlock() {
		return block;
	}

	public Block getToBlock() {
		return to;
	}
}
