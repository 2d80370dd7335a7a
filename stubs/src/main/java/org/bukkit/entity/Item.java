package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class Item {
	private final ItemStack itemStack;

	public Item(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}
}
