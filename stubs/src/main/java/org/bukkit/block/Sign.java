package org.bukkit.block;

import org.bukkit.Material;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block, Material type, byte data, String[] lines) {
		super(block, type, data);
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** Writes this snapshot back into the world. */
	public void update() {
		getLocation().getWorld().store(copy());
	}

	@Override
	public BlockState copy() {
		return new Sign(getBlock(), getType(), getRawData(), lines.clone());
	}
}
