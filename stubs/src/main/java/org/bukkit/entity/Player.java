package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// The one player: not op and without permissions at first; what it is told is printed.
public class Player implements CommandSender {
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	@Override
	public void sendMessage(String message) {
		System.out.println("[to player] " + message);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void addPermission(String name) {
		permissions.add(name);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
