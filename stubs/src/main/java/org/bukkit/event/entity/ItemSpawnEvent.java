package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class ItemSpawnEvent extends Event {
	private final Item item;
	private final Location location;

	public ItemSpawnEvent(Item item, Location location) {
		this.item = item;
		this.location = location;
	}

	public Item getEntity() {
		return item;
	}

	public Location getLocation() {
		return location;
	}
}
