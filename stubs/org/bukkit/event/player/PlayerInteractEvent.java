// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
    private final Action action;

    public PlayerInteractEvent(Player player, Action action, Block clicked) {
        super(player, clicked);
        this.action = action;
    }

    public Action getAction() { return action; }

    /**
     * Reads hand live; Bukkit keeps the item from creation.
     */
    public ItemStack getItem() { return getPlayer().getItemInHand(); }

    public Block getClickedBlock() { return getBlock(); }
}
