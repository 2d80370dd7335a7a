package org.bukkit;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// Block ids as the game has them.
public enum Material {
	AIR(0), STONE(1), SAND(12), GRAVEL(13), PISTON_STICKY_BASE(29), PISTON_BASE(33), FIRE(51), SIGN_POST(63),
	WALL_SIGN(68), REDSTONE_TORCH_OFF(75), REDSTONE_TORCH_ON(76);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
