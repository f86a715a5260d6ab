// Stand-in for CraftBukkit 1.8.8: a player, who keeps every message and packet he was sent.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftEntity implements Player {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<Object> packets = new CopyOnWriteArrayList<>();
    public final Set<String> permissions;
    private final String name;
    public volatile boolean flying, sneaking, onGround = true;
    public volatile GameMode gameMode = GameMode.SURVIVAL;
    public volatile ItemStack itemInHand;

    public CraftPlayer(String name, Location location, String... permissions) {
        super(location);
        this.name = name;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public String getName() { return name; }

    public String getDisplayName() { return name; }

    /**
     * Only names given at construction count; unlike Bukkit, there are no op rights, default
     * permissions or child permissions.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public boolean isFlying() { return flying; }

    public boolean isOnGround() { return onGround; }

    public boolean isSneaking() { return sneaking; }

    public GameMode getGameMode() { return gameMode; }

    public ItemStack getItemInHand() { return itemInHand; }

    public void sendMessage(String message) { messages.add(message); }

    /** Fires PlayerTeleportEvent; the player moves unless it is cancelled. */
    public boolean teleport(Location to) {
        // The event carries no from or to, so listeners can only cancel it; Bukkit also lets them
        // change the destination.
        PlayerTeleportEvent event = new PlayerTeleportEvent(this);
        Bukkit.getPluginManager().callEvent(event);
        return !event.isCancelled() && super.teleport(to);
    }

    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) Bukkit.getServer().dispatchCommand(this, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message, new HashSet<>(Bukkit.getOnlinePlayers()));
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        String line = String.format(event.getFormat(), getDisplayName(), event.getMessage());
        for (Player recipient : event.getRecipients()) recipient.sendMessage(line);
    }
}
