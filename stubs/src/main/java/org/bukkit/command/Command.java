package org.bukkit.command;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
