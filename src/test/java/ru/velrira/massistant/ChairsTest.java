/*
 * Tests the chairs through fired events and typed /sit commands. Right-clicking wooden stairs
 * should seat the player on a spawned armor stand and hold the seat until the player gets off.
 * Death, quit and teleport should each free the seat, and some clicks should not seat anyone. The
 * "chair" metadata on both the player and the block marks a taken seat, and its removal shows the
 * seat was freed.
 */
package ru.velrira.massistant;

import static org.junit.jupiter.api.Assertions.*;
import static ru.velrira.massistant.Example.*;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ChairsTest extends PluginTest {
    /**
     * Places stairs at y 64, z 30. The data value sets the stairs variant, and each test uses its
     * own x so that seats don't overlap.
     */
    private Block stairs(int x, int data) {
        return world.setBlock(x, 64, 30, Material.WOOD_STAIRS, data);
    }

    /**
     * Returns whether the click ended cancelled. A seated click is expected to be cancelled.
     */
    private boolean sit(CraftPlayer player, Action action, Block block) {
        return fire(new PlayerInteractEvent(player, action, block));
    }

    @Test
    void sitOnStairsUntilGettingOff() throws Exception {
        CraftPlayer sitter = player(), other = player();
        Block seat = stairs(30, 2);
        assertTrue(sit(sitter, Action.RIGHT_CLICK_BLOCK, seat));
        // The stand spawned by the seating is taken as the last entity added to the world.
        ArmorStand stand = (ArmorStand) world.entities.get(world.entities.size() - 1);
        assertSame(sitter, stand.getPassenger());
        // For stairs with data 2 the sitter is expected to turn to yaw -180.
        assertEquals(-180, sitter.getLocation().getYaw());
        assertFalse(sit(other, Action.RIGHT_CLICK_BLOCK, seat));
        assertEquals("Место занято.", last(other));
        // While the seat is taken, these four events are expected to be cancelled: breaking the
        // block, pushing it or pulling it with pistons, and taking items from the stand.
        assertTrue(fire(new BlockBreakEvent(other, seat)));
        assertTrue(fire(new BlockPistonExtendEvent(null, List.of(seat))));
        assertTrue(fire(new BlockPistonRetractEvent(null, List.of(seat))));
        assertTrue(fire(new PlayerArmorStandManipulateEvent(other, stand)));
        // The stand is awaited rather than checked at once, since it is expected to follow the
        // sitter's turn a little later.
        sitter.getHandle().yaw = 45;
        await(() -> stand.getLocation().getYaw() == 45);
        // Ejecting the passenger counts as getting off. Afterwards both metadata marks and the
        // stand should disappear.
        stand.eject();
        await(() -> !sitter.hasMetadata("chair") && !seat.hasMetadata("chair") && !world.entities.contains(stand));
        // Once the seat is free, breaking the block goes through again.
        assertFalse(fire(new BlockBreakEvent(other, seat)));
    }

    @Test
    void seatFreedOnDeathQuitAndTeleport() {
        CraftPlayer dead = player(), gone = player(), moved = player();
        sit(dead, Action.RIGHT_CLICK_BLOCK, stairs(31, 0));
        sit(gone, Action.RIGHT_CLICK_BLOCK, stairs(32, 1));
        sit(moved, Action.RIGHT_CLICK_BLOCK, stairs(33, 3));
        fire(new PlayerDeathEvent(dead));
        server.quit(gone);
        moved.teleport(new Location(world, 0, 64, 0, 0, 0));
        // Covers x 31 to 33, the stairs used above.
        for (int x = 31; x <= 33; x++) assertFalse(world.getBlockAt(x, 64, 30).hasMetadata("chair"));
        assertFalse(dead.hasMetadata("chair") || gone.hasMetadata("chair") || moved.hasMetadata("chair"));
    }

    @Test
    void clicksThatDoNotSeat() {
        CraftPlayer player = player(), sneaking = player(), holding = player();
        sneaking.sneaking = true;
        holding.itemInHand = new ItemStack(Material.COBBLESTONE_STAIRS);
        assertFalse(sit(player, Action.LEFT_CLICK_BLOCK, stairs(34, 0)));
        // Data 4 sets the upside-down bit of the stairs, and the test expects that not to seat
        // anyone.
        assertFalse(sit(player, Action.RIGHT_CLICK_BLOCK, stairs(34, 4)));
        // Replaces the stairs at the same spot with stone.
        assertFalse(sit(player, Action.RIGHT_CLICK_BLOCK, world.setBlock(34, 64, 30, Material.STONE, 0)));
        assertFalse(sit(sneaking, Action.RIGHT_CLICK_BLOCK, stairs(34, 0)));
        assertFalse(sit(holding, Action.RIGHT_CLICK_BLOCK, stairs(34, 0)));
        assertFalse(player.hasMetadata("chair") || sneaking.hasMetadata("chair") || holding.hasMetadata("chair"));
    }

    @Test
    void sitCommandWithItsRefusals() {
        CraftPlayer sitter = player(), jumper = player();
        sitter.chat("/sit");
        sitter.chat("/sit");
        // The messages are compared raw, with colour codes.
        assertEquals(List.of("§aУх, садимся.", "§cВы уже сидите."), sitter.messages);
        assertTrue(((CraftEntity) world.entities.get(world.entities.size() - 1)).getPassenger() == sitter);
        jumper.onGround = false;
        jumper.chat("/sit");
        assertEquals("Вы должны стоять на земле.", last(jumper));
        // The config is read live, so turning chairs off takes effect at once. The finally block
        // restores it because every test shares the one started plugin.
        Main.config.set("chairs", false);
        try {
            jumper.chat("/sit");
            assertEquals("Стулья отключены.", last(jumper));
        } finally {
            Main.config.set("chairs", true);
        }
    }
}
