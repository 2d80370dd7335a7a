/*
 * Checks the timing of a link on a fresh server: once the input at 0 64 1 is powered, each output
 * lights after its delay, and once it is unpowered, an output goes dark only after its hold.
 */
package de.ralrefen.wirelesspower;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransmissionTest {
	private ConsoleRun server;

	@Before
	public void start() throws Exception {
		server = new ConsoleRun(null);
		server.run("op on", "block 0 64 1 STONE", "sign 0 64 0 2 [in]|door||");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void poweringTheInputLightsEachOutputAfterItsDelay() throws Exception {
		// Data 3 puts the right-hand torch at 6 66 0, where it replaces the stone.
		server.run("sign 5 64 0 2 [out]|door|left|d1000", "sign 5 66 0 3 [out]|door|right|", "block 6 66 0 STONE");
		// Right after powering, the output delayed by 1000 is still air.
		assertTrue(server.run("power 0 64 1 on", "show 6 64 0").contains("AIR 0"));
		server.await("show 6 66 0", "REDSTONE_TORCH_ON");
		server.await("show 6 64 0", "REDSTONE_TORCH_ON");
	}

	@Test
	public void unpoweringTheInputTakesTheTorchAwayAfterItsHold() throws Exception {
		server.run("sign 5 64 0 2 [out]|door|left|h1000", "power 0 64 1 on");
		server.await("show 6 64 0", "REDSTONE_TORCH_ON");
		assertTrue(server.run("power 0 64 1 off", "show 6 64 0").contains("REDSTONE_TORCH_ON"));
		server.await("show 6 64 0", "AIR");
	}
}
