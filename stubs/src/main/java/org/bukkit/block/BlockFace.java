package org.bukkit.block;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// Offsets such that a wall sign's raw data names the block behind it: 2 → WEST (+z), 3 → EAST (−z), 4 → SOUTH (+x),
// 5 → NORTH (−x).
public enum BlockFace {
	NORTH(-1, 0, 0), EAST(0, 0, -1), SOUTH(1, 0, 0), WEST(0, 0, 1), UP(0, 1, 0), DOWN(0, -1, 0);

	private final int modX;
	private final int modY;
	private final int modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}

	public int getModX() {
		return modX;
	}

	public int getModY() {
		return modY;
	}

	public int getModZ() {
		return modZ;
	}

	public BlockFace getOppositeFace() {
		for (BlockFace face : values())
			if (face.modX == -modX && face.modY == -modY && face.modZ == -modZ)
				return face;
		return this;
	}
}
