// Stand-in for CraftBukkit 1.8.8: players, plugins, event dispatch, commands and the task timer.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements PluginManager, BukkitScheduler {
    public final List<Player> players = new CopyOnWriteArrayList<>();
    public final ConsoleCommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();
    private final Timer timer = new Timer("scheduler", true);

    /** Starts the plugin that plugin.yml on the class path describes, as the server does. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("target/plugins", name));
        for (Object command : ((Map<Object, Object>) description.get("commands")).keySet())
            commands.put(command.toString(), new PluginCommand());
        addPlugin(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    public void addPlugin(String name, Plugin plugin) { plugins.put(name, plugin); }

    /**
     * Unlike Bukkit, onDisable is not called and the plugin's listeners and tasks stay registered;
     * it is only dropped from the plugin map.
     */
    public void disablePlugin(Plugin plugin) { plugins.values().remove(plugin); }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public boolean isPluginEnabled(String name) { return plugins.containsKey(name); }

    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(listener, method));
    }

    /** Hands the event to every handler whose parameter type it fits. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
            }
        }
    }

    /** Runs a command line, given without its slash, through the executor of the named command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        TimerTask timerTask = new TimerTask() {
            public void run() { task.run(); }
        };
        // Unlike Bukkit, which runs the task on the main thread, this runs it on the timer's own
        // thread, with one tick as 50 ms: a delay of 20 starts it after 1000 ms, and a period of
        // zero or less throws here instead of becoming one tick.
        timer.scheduleAtFixedRate(timerTask, delay * 50, period * 50);
        return timerTask::cancel;
    }

    /** A player comes online; the join message, unless a plugin clears it, goes to everyone. */
    public void join(Player player) {
        players.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
        callEvent(event);
        if (event.getJoinMessage() != null) Bukkit.broadcastMessage(event.getJoinMessage());
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        callEvent(event);
        leave(player, event.getQuitMessage());
    }

    public void kick(Player player) {
        PlayerKickEvent event = new PlayerKickEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        callEvent(event);
        // Unlike the server, a kick fires no PlayerQuitEvent afterwards; the player just leaves
        // with the kick's leave message.
        if (!event.isCancelled()) leave(player, event.getLeaveMessage());
    }

    private void leave(Player player, String message) {
        players.remove(player);
        if (message != null) Bukkit.broadcastMessage(message);
    }
}
