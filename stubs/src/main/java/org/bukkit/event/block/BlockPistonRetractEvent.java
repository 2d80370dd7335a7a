package org.bukkit.event.block;

import org.bukkit.Location;
import org.bukkit.block.Block;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class BlockPistonRetractEvent extends BlockEvent {
	private final Location retractLocation;

	public BlockPistonRetractEvent(Block piston, Location retractLocation) {
		super(piston);
		this.retractLocation = retractLocation;
	}

	public Location getRetractLocation() {
		return retractLocation;
	}
}
