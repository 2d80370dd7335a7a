package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// A place in a world; what stands there is read from and written to the world's store.
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		BlockState stored = world.getStored(getLocation());
		return stored == null ? Material.AIR : stored.getType();
	}

	public int getTypeId() {
		return getType().getId();
	}

	public void setType(Material type) {
		setType(type, (byte) 0);
	}

	/** A sign starts with four empty lines. */
	public void setType(Material type, byte data) {
		if (type == Material.WALL_SIGN || type == Material.SIGN_POST)
			world.store(new Sign(this, type, data, new String[] { "", "", "", "" }));
		else
			world.store(new BlockState(this, type, data));
	}

	/** A snapshot: changes to it reach the world only through Sign.update(). */
	public BlockState getState() {
		BlockState stored = world.getStored(getLocation());
		return stored == null ? new BlockState(this, Material.AIR, (byte) 0) : stored.copy();
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public boolean isBlockPowered() {
		return world.isPowered(getLocation());
	}

	/** Its own power or a neighbour's. */
	public boolean isBlockIndirectlyPowered() {
		if (isBlockPowered())
			return true;
		for (BlockFace face : BlockFace.values())
			if (getRelative(face).isBlockPowered())
				return true;
		return false;
	}
}
