package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class JavaPlugin implements Plugin {
	private String name;
	private YamlConfiguration config;

	/** The host names the plug-in from plugin.yml before enabling it. */
	public void setName(String name) {
		this.name = name;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	/** Read from plugins/<name>/config.yml on first use. */
	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(configFile());
		return config;
	}

	public void saveConfig() {
		getConfig();
		try {
			config.save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File configFile() {
		return new File("plugins" + File.separator + name, "config.yml");
	}
}
