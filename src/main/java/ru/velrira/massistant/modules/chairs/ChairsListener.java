/*
 * Creates chairs when a player right-clicks a stair block, and ends them when the seated player
 * dies, quits or teleports. It also protects occupied blocks and chair stands from breaking,
 * pistons and armor stand use. Each instance starts another Chair timer in its constructor, so
 * registering it twice doubles the task.
 */
package ru.velrira.massistant.modules.chairs;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Stairs;

import ru.velrira.massistant.Main;

public class ChairsListener implements Listener {
    public ChairsListener() {
        Chair.startTask();
    }
    @EventHandler
    public void PlayerDeathEvent(final PlayerDeathEvent event) {
        if (!event.getEntity().hasMetadata("chair")) return;
        Chair chair = (Chair) event.getEntity().getMetadata("chair").get(0).value();
        chair.remove();
    }
    @EventHandler
    public void PlayerInteractEvent(final PlayerInteractEvent event) {
        if (!Main.config.getBoolean("chairs")) return;
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getPlayer().isSneaking()) return;
        if (!(event.getClickedBlock().getState().getData() instanceof Stairs)) return;
        // Data values above 3 are rejected, which only lets stairs with data 0 to 3 become seats;
        // these are the four values Chair maps to a facing.
        if (event.getClickedBlock().getState().getData().toItemStack().getDurability() > 3) return;
        if (event.getPlayer().hasMetadata("chair")) return;
        // Block metadata marks a seat already taken by another player.
        if (event.getClickedBlock().hasMetadata("chair")) {
            event.getPlayer().sendMessage(ChatColor.RED + "Место занято.");
            return;
        }
        ItemStack is = event.getPlayer().getItemInHand();
        // Holding a stair item lets the click place stairs normally instead of sitting.
        if (is != null && is.getData() instanceof Stairs) return;
        new Chair(event.getPlayer(), event.getClickedBlock(), true);
        // Cancelling stops the right-click from also acting on the block or the held item.
        event.setCancelled(true);
    }
    @EventHandler
    public void BlockBreakEvent(final BlockBreakEvent event) {
        if (event.getBlock().hasMetadata("chair")) {
            event.getPlayer().sendMessage(ChatColor.RED + "На блоке кто-то сидит.");
            event.setCancelled(true);
        }
    }
    @EventHandler
    public void PlayerQuitEvent(final PlayerQuitEvent event) {
        if (!event.getPlayer().hasMetadata("chair")) return;
        Chair chair = (Chair) event.getPlayer().getMetadata("chair").get(0).value();
        chair.remove();
    }
    @EventHandler
    public void BlockPistonExtendEvent(final BlockPistonExtendEvent event) {
        // One occupied block among those the piston would move cancels the whole move.
        for (Block block : event.getBlocks()) {
            if (block.hasMetadata("chair")) event.setCancelled(true);
        }
    }
    @EventHandler
    public void BlockPistonRetractEvent(final BlockPistonRetractEvent event) {
        for (Block block : event.getBlocks()) {
            if (block.hasMetadata("chair")) event.setCancelled(true);
        }
    }
    @EventHandler
    public void PlayerTeleportEvent(final PlayerTeleportEvent event) {
        // Any teleport ends the sit, including moves by commands or ender pearls.
        if (!event.getPlayer().hasMetadata("chair")) return;
        Chair chair = (Chair) event.getPlayer().getMetadata("chair").get(0).value();
        chair.remove();
    }
    @EventHandler
    public void PlayerArmorStandManipulateEvent(final PlayerArmorStandManipulateEvent event) {
        // Stops players from taking or changing items on an invisible chair stand.
        if (event.getRightClicked().hasMetadata("chair")) {
            event.setCancelled(true);
        }
    }
}
