package org.bukkit.event.block;

import org.bukkit.block.Block;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class BlockRedstoneEvent extends BlockEvent {

	public BlockRedstoneEvent(Block block) {
		super(block);
	}
}
