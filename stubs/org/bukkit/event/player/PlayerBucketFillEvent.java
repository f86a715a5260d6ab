// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * No cancelling or bucket getter, unlike Bukkit.
 */
public class PlayerBucketFillEvent extends Event {
    private final ItemStack itemStack;

    public PlayerBucketFillEvent(Player player, Block clicked, ItemStack itemStack) {
        super(player, clicked);
        this.itemStack = itemStack;
    }

    public Block getBlockClicked() { return getBlock(); }

    public ItemStack getItemStack() { return itemStack; }
}
