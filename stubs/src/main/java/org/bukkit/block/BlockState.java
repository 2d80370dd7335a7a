package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class BlockState {
	private final Block block;
	private final Material type;
	private final byte data;

	public BlockState(Block block, Material type, byte data) {
		this.block = block;
		this.type = type;
		this.data = data;
	}

	public Block getBlock() {
		return block;
	}

	public Material getType() {
		return type;
	}

	public byte getRawData() {
		return data;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public BlockState copy() {
		return new BlockState(block, type, data);
	}
}
