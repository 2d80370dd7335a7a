package org.bukkit.inventory;

import org.bukkit.Material;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class ItemStack {
	private final Material type;

	public ItemStack(Material type) {
		this.type = type;
	}

	public int getTypeId() {
		return type.getId();
	}
}
