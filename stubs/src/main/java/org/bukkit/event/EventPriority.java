package org.bukkit.event;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// Handlers run in this order.
public enum EventPriority {
	NORMAL, HIGHEST
}
