// Plain stand-in of Bukkit's ConsoleCommandSender for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.command;

import org.bukkit.Server;

/** The server's console: what it is sent is printed as it is. */
public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.print(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
