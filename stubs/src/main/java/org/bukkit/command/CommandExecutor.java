package org.bukkit.command;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
