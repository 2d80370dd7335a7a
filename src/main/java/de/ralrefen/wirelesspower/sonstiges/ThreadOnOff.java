package de.ralrefen.wirelesspower.sonstiges;

import org.bukkit.Location;
import org.bukkit.Material;

public class ThreadOnOff extends Thread {

	private final boolean on;
	private final long delay;
	private final long hold;
	private final Location loc;

	/**
	 * The thread starts itself in the constructor, so creating an instance is enough to run it.
	 */
	public ThreadOnOff(boolean on, long delay, long hold, Location loc) {
		super();
		this.on = on;

		this.delay = delay;
		this.hold = hold;
		this.loc = loc;
		start();
	}

	public void run() {
		// With on set, the block is cleared, then after delay ms a torch is placed. Otherwise a
		// torch is placed and cleared after hold ms. An interrupt skips the final step.
		if (on) {
			try {

				if (!loc.getBlock().getType().equals(Material.AIR))
					loc.getBlock().setType(Material.AIR);
				sleep(delay);
				loc.getBlock().setType(Material.REDSTONE_TORCH_ON);
			} catch (InterruptedException e) {
			}

		} else {
			try {
				if (!loc.getBlock().getType()
						.equals(Material.REDSTONE_TORCH_ON))
					loc.getBlock().setType(Material.REDSTONE_TORCH_ON);
				sleep(hold);
				loc.getBlock().setType(Material.AIR);
			} catch (InterruptedException e) {

			}
		}
	}

	public void Test() {

	}
}
