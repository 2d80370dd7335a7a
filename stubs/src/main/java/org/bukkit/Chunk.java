package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.BlockState;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class Chunk {
	private final List<BlockState> tileEntities = new ArrayList<>();

	public BlockState[] getTileEntities() {
		return tileEntities.toArray(new BlockState[0]);
	}

	public void addTileEntity(BlockState state) {
		tileEntities.add(state);
	}
}
