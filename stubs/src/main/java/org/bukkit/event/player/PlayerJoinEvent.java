package org.bukkit.event.player;

import org.bukkit.event.Event;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// Fired when the console's one player joins.
public class PlayerJoinEvent extends Event {
}
