package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// A world kept in memory: the plug-in's threads read blocks, so the store is thread-safe.
public class World {
	private final String name;
	private final Map<Location, BlockState> blocks = new ConcurrentHashMap<>();
	private final Set<Location> powered = ConcurrentHashMap.newKeySet();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The state stored at loc, or null for air. */
	public BlockState getStored(Location loc) {
		return blocks.get(loc);
	}

	public void store(BlockState state) {
		if (state.getType() == Material.AIR)
			blocks.remove(state.getLocation());
		else
			blocks.put(state.getLocation(), state);
	}

	public boolean isPowered(Location loc) {
		return powered.contains(loc);
	}

	public void setPowered(Location loc, boolean on) {
		if (on)
			powered.add(loc);
		else
			powered.remove(loc);
	}

	/** Every chunk that holds a block is loaded; its tile entities are the signs in it. */
	public Chunk[] getLoadedChunks() {
		Map<List<Integer>, Chunk> chunks = new HashMap<>();
		for (BlockState state : blocks.values()) {
			Location loc = state.getLocation();
			Chunk chunk = chunks.computeIfAbsent(Arrays.asList((int) loc.getX() >> 4, (int) loc.getZ() >> 4),
					key -> new Chunk());
			if (state instanceof Sign)
				chunk.addTileEntity(state.copy());
		}
		return chunks.values().toArray(new Chunk[0]);
	}
}
