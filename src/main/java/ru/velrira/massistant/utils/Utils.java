package ru.velrira.massistant.utils;

import javafx.util.Pair;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

/**
 * Helpers for the listeners: who is behind a hit, and block names from the config.
 */
public class Utils {
    /**
     * The player himself, or the player who shot the projectile; null when no player is behind it.
     */
    public static Player getShooter(Entity entity) {
        if (entity instanceof Player) return (Player) entity;
        // A projectile whose shooter is not a player, or that has none, gives null.
        if (entity instanceof Projectile && ((Projectile) entity).getShooter() instanceof Player) return (Player) ((Projectile) entity).getShooter();
        return null;
    }

    /**
     * Parses "NAME" (data -1, any variant) or "NAME:data".
     */
    public static Pair<Material, Short> parseMaterial(String text) {
        String[] parts = text.split(":");
        // "WOOL:14" gives (WOOL, 14) and "bedrock" gives (BEDROCK, -1). Unknown names throw
        // IllegalArgumentException, and bad data throws NumberFormatException.
        return new Pair<>(Material.valueOf(parts[0].trim().toUpperCase()), parts.length > 1 ? Short.parseShort(parts[1].trim()) : -1);
    }
}
