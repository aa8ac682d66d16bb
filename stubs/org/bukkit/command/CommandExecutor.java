// Plain stand-in of Bukkit's CommandExecutor for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
