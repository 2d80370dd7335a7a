package org.bukkit.command;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public interface CommandSender {
	void sendMessage(String message);
}
