/*
 * Each input line, until end of input or a line reading stop, runs on the scheduler's single main
 * thread while the caller waits, so it runs one at a time with any tasks the plug-in schedules.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

// Stand-in host's console (stubs/, see README): starts the stand-in server with the plug-in, then reads one player's
// actions line by line and prints what the player is told, what the server prints and whether each event was cancelled.
public class Console {
	private final Server server = new Server();
	private final Player player = new Player();
	private final CommandSender consoleSender = message -> System.out.println(message);
	private World world;

	public Console() throws ReflectiveOperationException {
		Bukkit.setServer(server);
		world = server.getWorld("world");
		server.enablePlugin();
		server.getPluginManager().callEvent(new PlayerJoinEvent());
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			console.execute(line);
		console.stop();
	}

	public void stop() {
		server.getScheduler().runAndWait(server::disablePlugin);
	}

	/** Runs the line on the server's main thread, as the server runs what a player does. */
	public void execute(String line) {
		server.getScheduler().runAndWait(() -> executeOnMainThread(line.trim()));
	}

	private void executeOnMainThread(String line) {
		if (line.isEmpty())
			return;
		if (line.startsWith("/")) {
			server.dispatchCommand(player, line.substring(1));
			return;
		}
		String[] w = line.split(" +", line.startsWith("post ") ? 5 : 6);
		try {
			switch (w[0]) {
				case "world":
					if (server.getWorld(w[1]) == null)
						System.out.println("No world " + w[1]);
					else
						world = server.getWorld(w[1]);
					break;
				case "console":
					server.dispatchCommand(consoleSender, line.substring("console".length()));
					break;
				case "op":
					player.setOp(w[1].equals("on"));
					break;
				case "grant":
					player.addPermission(w[1]);
					break;
				case "reload":
					server.disablePlugin();
					server.enablePlugin();
					break;
				case "block":
					block(w).setType(Material.valueOf(w[4]), w.length > 5 ? Byte.parseByte(w[5]) : 0);
					break;
				case "sign":
				case "post":
				case "text":
					placeSign(w);
					break;
				case "power":
					world.setPowered(block(w).getLocation(), w[4].equals("on"));
					fire(new BlockRedstoneEvent(block(w)));
					break;
				case "break":
					if (!fire(new BlockBreakEvent(block(w), player)))
						block(w).setType(Material.AIR);
					break;
				case "push": {
					// Only the one block directly in front is listed, and nothing moves
					// afterwards, unlike the real server, which lists every block the piston
					// pushes and moves them when the event is not cancelled.
					Block front = block(w).getRelative(face(w));
					fire(new BlockPistonExtendEvent(block(w),
							front.getType() == Material.AIR ? new ArrayList<Block>() : Arrays.asList(front)));
					break;
				}
				case "pull":
					fire(new BlockPistonRetractEvent(block(w), block(w).getRelative(face(w)).getRelative(face(w))
							.getLocation()));
					break;
				case "burn":
					if (!fire(new BlockBurnEvent(block(w))))
						block(w).setType(Material.AIR);
					break;
				case "explode": {
					List<Block> blocks = new ArrayList<>(Arrays.asList(block(w)));
					for (BlockFace face : BlockFace.values())
						blocks.add(block(w).getRelative(face));
					if (!fire(new EntityExplodeEvent(blocks)))
						for (Block block : blocks)
							block.setType(Material.AIR);
					break;
				}
				case "item":
					fire(new ItemSpawnEvent(new Item(new ItemStack(Material.valueOf(w[4]))), block(w).getLocation()));
					break;
				case "show":
					show(block(w).getState());
					break;
				default:
					System.out.println("Unknown line: " + line);
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			System.out.println("Bad line: " + line + " (" + e + ")");
		}
	}

	private Block block(String[] w) {
		return world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
	}

	private BlockFace face(String[] w) {
		return BlockFace.valueOf(w[4].toUpperCase());
	}

	/** sign and post fire SignChangeEvent and write the lines it leaves; text writes them without an event. */
	private void placeSign(String[] w) {
		boolean post = w[0].equals("post");
		Block block = block(w);
		block.setType(post ? Material.SIGN_POST : Material.WALL_SIGN, post ? 0 : Byte.parseByte(w[4]));
		String[] lines = Arrays.copyOf(w[post ? 4 : 5].split("\\|", -1), 4);
		for (int i = 0; i < lines.length; i++)
			if (lines[i] == null)
				lines[i] = "";
		if (!w[0].equals("text") && fire(new SignChangeEvent(block, player, lines)))
			return;
		Sign sign = (Sign) block.getState();
		for (int i = 0; i < lines.length; i++)
			sign.setLine(i, lines[i]);
		sign.update();
	}

	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}

	private void show(BlockState state) {
		String text = state instanceof Sign ? " " + String.join("|", ((Sign) state).getLines()) : "";
		System.out.println(state.getType() + " " + state.getRawData() + text);
	}
}
