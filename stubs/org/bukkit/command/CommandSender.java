// Plain stand-in of Bukkit's CommandSender for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
