// Plain stand-in of Bukkit's BlockSpreadEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A block such as fire or grass spreading from its source into another block. */
public class BlockSpreadEvent extends Event implements Cancellable {
	private final Block block;
	private final Block source;

	public BlockSpreadEvent(Block block, Block source) {
		this.block = block;
		this.source = source;
	}

	public Block getBlock() {
		return block;
	}

	public Block getSource() {
		return source;
	}
}
