package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// The host's part and no more: it loads the plug-in named by plugin.yml, holds two worlds and runs commands.
public class Server {
	private final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"));
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<PluginCommand> commands = new ArrayList<>();
	private JavaPlugin plugin;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name))
				return world;
		return null;
	}

	public PluginCommand getPluginCommand(String name) {
		for (PluginCommand command : commands)
			if (command.getName().equals(name))
				return command;
		return null;
	}

	/** Reads plugin.yml from the classpath, creates the main class, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void enablePlugin() throws ReflectiveOperationException {
		new File("plugins").mkdir();
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setName((String) description.get("name"));
		pluginManager.addPlugin((String) description.get("name"), plugin);
		commands.clear();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"));
			command.setAliases((List<String>) entry.getValue().getOrDefault("aliases", new ArrayList<String>()));
			commands.add(command);
		}
		plugin.onEnable();
	}

	public void disablePlugin() {
		plugin.onDisable();
		pluginManager.clearPlugins();
	}

	/** Runs a typed command line, without its slash, by the command's name or an alias. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		for (PluginCommand command : commands)
			if (command.getName().equals(label) || command.getAliases().contains(label))
				return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
