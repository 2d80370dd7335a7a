package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class BlockEvent extends Event {
	private final Block block;

	public BlockEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
