/*
 * Seats a player by spawning an invisible, gravity-free armor stand under a block's centre and
 * mounting the player on it. The same Chair object is attached as "chair" metadata to the block,
 * the stand and the player; listeners and the repeating task find it this way, and remove() clears
 * all three and despawns the stand. startTask runs every 4 ticks, turning each stand to its
 * rider's yaw and removing chairs whose stand no longer carries that player.
 */
package ru.velrira.massistant.modules.chairs;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.material.Stairs;
import org.bukkit.metadata.FixedMetadataValue;

import ru.velrira.massistant.Main;

public class Chair {
    private Player player;
    private Block block;
    private Location loc;
    private ArmorStand stand;
    /**
     * Slabs share the stair seat height in the constructor.
     */
    public static boolean checkSlab(Material mat) {
        switch (mat) {
            case STEP:
            case WOOD_STEP:
            case STONE_SLAB2:
                return true;
            default:
                return false;
        }
    }
    public Chair(Player player, Block block, boolean cam) {
        this.player = player;
        this.block = block;
        // Centres the stand on the block and lowers it: 1.2 for stairs and slabs, 1.8 for anything
        // else. For example, a stair at (10, 64, 20) gives (10.5, 62.8, 20.5).
        loc = block.getLocation().add(0.5, (block.getState().getData() instanceof Stairs) || checkSlab(block.getType()) ? -1.2 : -1.8, 0.5);
        if (cam) {
            // turn the player and the seat according to the stair data value
            switch(this.block.getState().getData().toItemStack().getDurability()) {
                // Data 0 faces yaw 90, 1 faces -90, 2 faces -180 and 3 faces 0. Any other value
                // leaves both unchanged. The teleport keeps the player's position and resets pitch
                // to 0.
                case 0:
                    this.player.teleport(new Location(this.player.getWorld(), this.player.getLocation().getX(), this.player.getLocation().getY(), this.player.getLocation().getZ(), 90, 0)); 
                    loc.setYaw(90);
                    break;
                case 1:
                    this.player.teleport(new Location(this.player.getWorld(), this.player.getLocation().getX(), this.player.getLocation().getY(), this.player.getLocation().getZ(), -90, 0));
                    loc.setYaw(-90);
                    break;
                case 2:
                    this.player.teleport(new Location(this.player.getWorld(), this.player.getLocation().getX(), this.player.getLocation().getY(), this.player.getLocation().getZ(), -180, 0));
                    loc.setYaw(-180);
                    break;
                case 3:
                    this.player.teleport(new Location(this.player.getWorld(), this.player.getLocation().getX(), this.player.getLocation().getY(), this.player.getLocation().getZ(), 0, 0));
                    loc.setYaw(0);
                    break;
            }
        }
        stand = this.block.getWorld().spawn(loc, ArmorStand.class);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setBasePlate(false);
        stand.setRemoveWhenFarAway(true);
        stand.setPassenger(this.player);
        // Metadata is set after the teleport above, so the PlayerTeleportEvent that call raises
        // does not see a chair and tear it down.
        this.block.setMetadata("chair", new FixedMetadataValue(Main.plugin, this));
        stand.setMetadata("chair", new FixedMetadataValue(Main.plugin, this));
        this.player.setMetadata("chair", new FixedMetadataValue(Main.plugin, this));
    }
    public static void startTask() {
        // Starts at once and repeats every 4 ticks. move runs before the passenger check, and a
        // player whose stand has lost them as passenger, for example after dismounting, gets the
        // chair removed.
        Bukkit.getScheduler().runTaskTimer(Main.plugin, () -> {
            for (Player pl : Bukkit.getOnlinePlayers()) {
                if (pl.hasMetadata("chair")) {
                    Chair chair = (Chair) pl.getMetadata("chair").get(0).value();
                    chair.move();
                    if (chair.stand.getPassenger() != pl) {
                        chair.remove();
                    }
                }
            }
        }, 0L, 4L);
    }
    public void remove() {
        player.removeMetadata("chair", Main.plugin);
        stand.removeMetadata("chair", Main.plugin);
        stand.remove();
        block.removeMetadata("chair", Main.plugin);
    }
    /**
     * Writes the yaw straight into the server entity behind the stand, which ties this to the
     * v1_8_R3 server classes.
     */
    public void move() {
        ((CraftEntity)stand).getHandle().yaw = player.getLocation().getYaw();
    }
}
