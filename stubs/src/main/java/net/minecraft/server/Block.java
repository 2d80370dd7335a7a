package net.minecraft.server;

// Stand-in for the server's internal block table (stubs/, see README): only the id that WirelessPower reads.
public class Block {
	public static final Block WALL_SIGN = new Block(68);

	public final int id;

	private Block(int id) {
		this.id = id;
	}
}
