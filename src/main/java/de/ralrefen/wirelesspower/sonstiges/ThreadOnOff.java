/*
 * Runs one timed redstone torch switch at a location on its own thread, started by the
 * constructor. "On" clears the block, waits delay milliseconds, then places a torch; "off" places
 * a torch, waits hold milliseconds, then clears it. An interrupt during the wait ends the thread
 * and skips the second change, and each block change is handed to the main thread through setType.
 */
package de.ralrefen.wirelesspower.sonstiges;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class ThreadOnOff extends Thread {

	private final boolean on;
	private final long delay;
	private final long hold;
	private final Location loc;

	public ThreadOnOff(boolean on, long delay, long hold, Location loc) {
		super();
		this.on = on;

		this.delay = delay;
		this.hold = hold;
		this.loc = loc;
		// Starting inside the constructor means creating the object already begins the timing;
		// callers must not call start again.
		start();
	}

	public void run() {
		if (on) {
			try {

				if (!loc.getBlock().getType().equals(Material.AIR))
					setType(Material.AIR);
				// An interrupt here ends run with the block cleared and no torch placed.
				sleep(delay);
				setType(Material.REDSTONE_TORCH_ON);
			} catch (InterruptedException e) {
			}

		} else {
			try {
				if (!loc.getBlock().getType()
						.equals(Material.REDSTONE_TORCH_ON))
					setType(Material.REDSTONE_TORCH_ON);
				// An interrupt here leaves the torch in place, since the clearing step is skipped.
				sleep(hold);
				setType(Material.AIR);
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * Blocks may only be changed on the server's main thread, so this thread hands each change
	 * over to it.
	 */
	private void setType(Material type) {
		// The plugin is looked up by the name "WirelessPower"; the task runs on a later server
		// tick, not at once.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(
				Bukkit.getServer().getPluginManager().getPlugin("WirelessPower"),
				() -> loc.getBlock().setType(type));
	}

	public void Test() {

	}
}
