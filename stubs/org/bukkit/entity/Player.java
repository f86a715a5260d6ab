// Stand-in for Bukkit 1.8.8.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends Entity, CommandSender, ProjectileSource {
    String getName();

    String getDisplayName();

    boolean hasPermission(String permission);

    boolean isFlying();

    boolean isOnGround();

    boolean isSneaking();

    GameMode getGameMode();

    ItemStack getItemInHand();

    /** Says a line in chat, or runs it as a command when it starts with '/'. */
    void chat(String message);
}
