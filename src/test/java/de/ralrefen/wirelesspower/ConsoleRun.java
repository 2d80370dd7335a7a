package de.ralrefen.wirelesspower;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Console;

/**
 * Starts the plug-in on the stand-in host's console in the working directory (target/), with no
 * saved data, as a server owner runs it, and collects what the console prints.
 */
public class ConsoleRun {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream original = System.out;
	private final Console console;
	/** What the start printed. */
	public final String started;

	/** config: the text of plugins/WirelessPower/config.yml, or null for none. */
	public ConsoleRun(String config) throws Exception {
		deletePlugins();
		if (config != null) {
			new File("plugins/WirelessPower").mkdirs();
			Files.writeString(new File("plugins/WirelessPower/config.yml").toPath(), config);
		}
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		console = new Console();
		started = out.toString(StandardCharsets.UTF_8);
	}

	public static void deletePlugins() throws IOException {
		if (new File("plugins").exists())
			try (Stream<Path> paths = Files.walk(new File("plugins").toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}

	/** Runs the console lines and gives what they printed. */
	public String run(String... lines) {
		out.reset();
		for (String line : lines)
			console.execute(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Runs the line again until what it prints contains expected, for at most ten seconds. */
	public String await(String line, String expected) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			String printed = run(line);
			if (printed.contains(expected))
				return printed;
		}
		fail("\"" + line + "\" never printed " + expected);
		return null;
	}

	public String stop() {
		out.reset();
		console.stop();
		System.setOut(original);
		return out.toString(StandardCharsets.UTF_8);
	}
}
