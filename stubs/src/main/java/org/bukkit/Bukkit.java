package org.bukkit;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
