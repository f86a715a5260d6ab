// Stand-in for Bukkit 1.8.8: static access to the one stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final CraftServer server = new CraftServer();

    public static CraftServer getServer() { return server; }

    public static Collection<? extends Player> getOnlinePlayers() { return server.players; }

    public static Player getPlayerExact(String name) {
        for (Player player : server.players) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    /**
     * Unlike Bukkit, which also sends it to the console and only to holders of
     * bukkit.broadcast.user, this reaches every online player and nobody else.
     */
    public static int broadcastMessage(String message) { return broadcast(message, null); }

    /** Sends the message to every online player holding the permission (any player for null). */
    public static int broadcast(String message, String permission) {
        int count = 0;
        for (Player player : server.players) {
            if (permission != null && !player.hasPermission(permission)) continue;
            player.sendMessage(message);
            count++;
        }
        return count;
    }

    public static ConsoleCommandSender getConsoleSender() { return server.console; }

    public static PluginManager getPluginManager() { return server; }

    public static BukkitScheduler getScheduler() { return server; }
}
