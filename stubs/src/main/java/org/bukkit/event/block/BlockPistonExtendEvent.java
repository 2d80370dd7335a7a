package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class BlockPistonExtendEvent extends BlockEvent {
	private final List<Block> blocks;

	public BlockPistonExtendEvent(Block piston, List<Block> blocks) {
		super(piston);
		this.blocks = blocks;
	}

	public List<Block> getBlocks() {
		return blocks;
	}
}
