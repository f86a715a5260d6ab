/*
 * Starts the plugin. On enable it stores itself and its loaded config in static fields, builds the
 * Antispam and Words filters, registers four listeners and sets the executors of two commands. The
 * Words constructor reads Main.config, so the config has to be assigned before the filters are
 * built.
 */
package ru.velrira.massistant;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import ru.velrira.massistant.listeners.AntispamListener;
import ru.velrira.massistant.modules.chairs.ChairsListener;
import ru.velrira.massistant.modules.chairs.SitCommand;
import ru.velrira.massistant.modules.chat.BroadcastCommand;
import ru.velrira.massistant.modules.chat.manager.ChatManager;
import ru.velrira.massistant.modules.nospam.Antispam;
import ru.velrira.massistant.modules.nospam.Words;

/**
 * The plugin: loads config.yml, creates the spam and word filters, registers the listeners and the
 * sit and broadcast commands.
 */
public class Main extends JavaPlugin {
	/**
	 * These static handles are shared with the other classes. They stay null until onEnable runs,
	 * and Example.start relies on that to start the plugin only once.
	 */
	public static Main plugin;
	public static FileConfiguration config;
	public static Antispam antispam;
	public static Words words;

	@Override
	public void onEnable() {
		plugin = this;
		// Writes the bundled config.yml only when the data folder has none, so getConfig reads the
		// server's copy.
		saveDefaultConfig();
		config = getConfig();
		antispam = new Antispam();
		words = new Words();
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new EventListener(), this);
		pm.registerEvents(new AntispamListener(), this);
		pm.registerEvents(new ChairsListener(), this);
		// A single ChatManager instance is registered, so modes and placeholders that other
		// plugins add through getInstance reach this same listener.
		pm.registerEvents(ChatManager.getInstance(), this);
		// Both commands must be declared in plugin.yml, because getCommand gives null for an
		// unknown name.
		getCommand("sit").setExecutor(new SitCommand());
		getCommand("broadcast").setExecutor(new BroadcastCommand());
	}

	/**
	 * The WorldGuard plugin, or null when the server has none.
	 */
	public static WorldGuardPlugin getWG() {
		// Gives null both when nothing is registered under that name and when the plugin there is
		// of another class.
		Plugin wg = Bukkit.getPluginManager().getPlugin("WorldGuard");
		return wg instanceof WorldGuardPlugin ? (WorldGuardPlugin) wg : null;
	}
}
