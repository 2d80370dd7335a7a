package org.bukkit.event;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// Here every event can be cancelled, and the console prints whether it was.
public class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
