/*
 * Runs the wpower commands from the console on a fresh server per test, as op unless a step turns
 * it off. Each test checks what the commands print and the per-link files under
 * plugins/WirelessPower/signs. A link must survive save and reload, loading must name what it
 * cannot find, and rescue must register each tagged sign only once.
 */
package de.ralrefen.wirelesspower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CommandTest {
	private ConsoleRun server;

	@Before
	public void start() throws Exception {
		server = new ConsoleRun(null);
		server.run("op on");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void savedLinksComeBackAfterReloadSwitchedOnWhenPowered() throws Exception {
		// Wall sign data 2 hangs each sign on the block at z+1, so the out sign's left torch
		// stands at 6 64 0.
		server.run("block 0 64 1 STONE", "sign 0 64 0 2 [in]|door||", "sign 5 64 0 2 [out]|door|left|d20:h30");
		assertTrue(server.run("/wpower save").contains("Wireless signs saved."));
		// Each link is saved in a file named after it, and suffix 0 marks the keys of its first
		// output.
		String saved = Files.readString(new File("plugins/WirelessPower/signs/door").toPath());
		assertTrue(saved.contains("In_World=world\n") && saved.contains("Out_Richtung0=left\n")
				&& saved.contains("Out_Delay0=20\n") && saved.contains("Out_Hold0=30\n"));
		// Powering just before the reload shows that the reloaded link still drives its output.
		server.run("power 0 64 1 on", "reload");
		server.await("show 6 64 0", "REDSTONE_TORCH_ON");
		server.run("block 6 64 0 STONE", "power 0 64 1 off");
		server.await("show 6 64 0", "AIR");
		server.run("reload");
		// The second reload leaves the file exactly as it was first saved.
		assertEquals(saved, Files.readString(new File("plugins/WirelessPower/signs/door").toPath()));
	}

	@Test
	public void loadLogsSignsAndWorldsItCannotFind() throws Exception {
		new File("plugins/WirelessPower/signs").mkdirs();
		Files.writeString(new File("plugins/WirelessPower/signs/lost").toPath(),
				"In_World=world\nIn_LocX=0.0\nIn_LocY=64.0\nIn_LocZ=0.0\nOut_World0=mars\n");
		String printed = server.run("reload");
		assertTrue(printed.contains("Sign \"lost \" (IN) not found."));
		assertTrue(printed.contains("World mars not found. \"lost (OUT)\""));
	}

	@Test
	public void rescueRegistersTaggedSignsOfOneWorldOrAllOnce() throws Exception {
		server.run("text 10 64 0 2 \u00A72[ IN ]|door2||", "text 12 64 0 2 [ OUT ]|door2|LEFT|d20", "world world_nether",
				"text 0 64 0 2 [ OUT ]|door2|UP|", "world world");
		String printed = server.run("/wpower rescue world");
		assertTrue(printed.contains("Rescue complete."));
		// Two finds split the text into three pieces, so 2 means both signs in world were found.
		assertEquals(2, printed.split("Found").length - 1);
		// Only the nether sign is still new, and the second run finds nothing left to register.
		assertEquals(1, server.run("/wpower rescue-all").split("Found").length - 1);
		assertEquals(0, server.run("/wpower rescue-all").split("Found").length - 1);
		server.run("power 10 64 1 on");
		server.await("show 13 64 0", "REDSTONE_TORCH_ON");
		server.run("world world_nether");
		server.await("show 0 65 0", "REDSTONE_TORCH_ON");
	}

	@Test
	public void commandErrorsEachGiveTheirAnswer() {
		assertTrue(server.run("op off", "/wpower save", "op on").contains("You do not have permission"));
		assertTrue(server.run("/wpower rescue").contains("Not enough arguments"));
		assertTrue(server.run("/wirelesspower rescue mars").contains("World mars not found."));
		assertTrue(server.run("/wpower").contains("Not enough arguments"));
		assertTrue(server.run("/wpower foo").contains("Unknown command."));
		// From the console the command prints only its usage line, with nothing before it.
		assertEquals("/wpower save|rescue-all|rescue <world>\n", server.run("console wpower save"));
	}
}
