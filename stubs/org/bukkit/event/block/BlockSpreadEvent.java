// Plain stand-in of Bukkit's BlockSpreadEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.block;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A block such as fire or grass spreading into another; the plug-in only cancels it. */
public class BlockSpreadEvent extends Event implements Cancellable {
}
