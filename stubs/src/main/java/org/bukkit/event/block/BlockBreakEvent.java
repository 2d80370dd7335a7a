package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class BlockBreakEvent extends BlockEvent {
	private final Player player;

	public BlockBreakEvent(Block block, Player player) {
		super(block);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
