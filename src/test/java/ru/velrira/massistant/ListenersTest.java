/*
 * Checks the listeners other than chat through fired events and typed commands. It covers the
 * config saved on start, the console refusal for /sit, PvP and bow or potion limits for flying or
 * creative players, banned and region-only blocks, buckets, the admin bypass, hidden join, quit
 * and kick messages with a prefixed welcome, the command cooldown, private message checks and
 * advertising on signs. Blocks near (5, 64, 5) fall in the region set up by Example.start, while
 * (50, 64, 50) lies outside it.
 */
package ru.velrira.massistant;

import static org.junit.jupiter.api.Assertions.*;
import static ru.velrira.massistant.Example.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftProjectile;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ListenersTest extends PluginTest {
    @Test
    void startSavesConfigAndSetsCommands() {
        // Example.start deleted this file, so it must be written again on enable.
        assertTrue(new File("target/plugins/mAssistant/config.yml").isFile());
        List<String> console = new ArrayList<>();
        // The sender is a lambda that collects replies, so /sit is refused as not coming from a
        // player.
        server.dispatchCommand(console::add, "sit");
        assertEquals(List.of("§cКоманда доступна только игрокам."), console);
    }

    @Test
    void pvpRefusedForFlyingOrCreativeAttackerAndHisArrow() {
        CraftPlayer flyer = player(), creative = player(), victim = player();
        flyer.flying = true;
        creative.gameMode = GameMode.CREATIVE;
        assertTrue(fire(new EntityDamageByEntityEvent(flyer, victim)));
        assertEquals(message("fly_pvp"), last(flyer));
        // The projectile's damage is blamed on its creative shooter, not on the projectile.
        assertTrue(fire(new EntityDamageByEntityEvent(new CraftProjectile(creative.getLocation(), creative), victim)));
        assertEquals(message("gm_pvp"), last(creative));
        // With roles swapped the hit passes, so only the attacker's state counts.
        assertFalse(fire(new EntityDamageByEntityEvent(victim, flyer)));
    }

    @Test
    void bannedBlocksByNameOrData() {
        CraftPlayer builder = player();
        // Bedrock is refused whatever its data, here 3, while wool is refused only with data 14.
        // This matches "NAME" and "NAME:data" entries as parsed by Utils.parseMaterial.
        assertTrue(fire(new BlockPlaceEvent(builder, world.setBlock(50, 64, 50, Material.BEDROCK, 3))));
        assertEquals(message("block_disabled"), last(builder));
        assertTrue(fire(new BlockPlaceEvent(builder, world.setBlock(50, 64, 50, Material.WOOL, 14))));
        assertFalse(fire(new BlockPlaceEvent(builder, world.setBlock(50, 64, 50, Material.WOOL, 0))));
    }

    @Test
    void regionBlocksOnlyInOwnRegionUnlessWorldGuardIsAbsent() {
        // The owner stands far from the region, so the check goes by the block's position, not the
        // player's.
        CraftPlayer owner = named("Owner", new Location(world, 100, 64, 100, 0, 0)), guest = player();
        assertFalse(fire(new BlockPlaceEvent(owner, world.setBlock(5, 64, 5, Material.TNT, 0))));
        assertTrue(fire(new BlockPlaceEvent(guest, world.setBlock(5, 64, 5, Material.TNT, 0))));
        assertEquals(message("block_region"), last(guest));
        // Outside every region, TNT is refused even for the owner.
        assertTrue(fire(new BlockPlaceEvent(owner, world.setBlock(50, 64, 50, Material.TNT, 0))));
        server.disablePlugin(worldGuard);
        try {
            assertFalse(fire(new BlockPlaceEvent(guest, world.setBlock(5, 64, 5, Material.TNT, 0))));
        } finally {
            // Re-added in finally so that the tests after this one keep the region rules.
            server.addPlugin("WorldGuard", worldGuard);
        }
    }

    @Test
    void bucketsOnlyInOwnRegion() {
        CraftPlayer owner = named("Owner", new Location(world, 100, 64, 100, 0, 0)), guest = player();
        // Emptying lava in someone else's region, filling water outside any region, and emptying
        // water in one's own region are checked in that order.
        assertTrue(fire(new PlayerBucketEmptyEvent(guest, world.getBlockAt(5, 64, 5), Material.LAVA_BUCKET)));
        assertEquals(message("lava_bucket_empty"), last(guest));
        assertTrue(fire(new PlayerBucketFillEvent(owner, world.getBlockAt(50, 64, 50), new ItemStack(Material.WATER_BUCKET))));
        assertEquals(message("water_bucket_fill"), last(owner));
        assertFalse(fire(new PlayerBucketEmptyEvent(owner, world.getBlockAt(5, 64, 5), Material.WATER_BUCKET)));
    }

    @Test
    void noBowOrPotionRightClickWhileFlying() {
        CraftPlayer flyer = player();
        flyer.flying = true;
        flyer.itemInHand = new ItemStack(Material.BOW);
        // Left clicks are not restricted.
        assertFalse(fire(new PlayerInteractEvent(flyer, Action.LEFT_CLICK_BLOCK, world.getBlockAt(50, 64, 50))));
        assertTrue(fire(new PlayerInteractEvent(flyer, Action.RIGHT_CLICK_AIR, null)));
        assertEquals(message("fly_bow"), last(flyer));
        flyer.itemInHand = new ItemStack(Material.POTION);
        assertTrue(fire(new PlayerInteractEvent(flyer, Action.RIGHT_CLICK_AIR, null)));
        assertEquals(message("fly_potion"), last(flyer));
    }

    @Test
    void adminsBypassRestrictions() {
        CraftPlayer admin = player("mAssistant.admin");
        admin.flying = true;
        assertFalse(fire(new EntityDamageByEntityEvent(admin, player())));
        assertFalse(fire(new BlockPlaceEvent(admin, world.setBlock(50, 64, 50, Material.BEDROCK, 0))));
        assertFalse(fire(new PlayerBucketEmptyEvent(admin, world.getBlockAt(50, 64, 50), Material.LAVA_BUCKET)));
        admin.chat("/msg Bob ☺");
        admin.chat("/msg Bob ☺");
        // Only the two unknown-command replies arrive, so the admin meets neither the symbols
        // check nor the command cooldown.
        assertEquals(2, admin.messages.size());
    }

    @Test
    void joinQuitKickHiddenAndWelcomeWithPrefix() {
        CraftPlayer watcher = player(), guest = player("mAssistant.welcome");
        // The watcher joined without the welcome permission, so the only message is the guest's
        // welcome. The later quit and kick add nothing.
        assertEquals(List.of("§eДобро пожаловать, §7[Игрок] " + guest.getName() + "§e!"), watcher.messages);
        server.quit(guest);
        server.kick(player());
        assertEquals(1, watcher.messages.size());
    }

    @Test
    void commandCooldown() {
        CraftPlayer sender = player();
        sender.chat("/msg Bob привет");
        sender.chat("/MSG Bob привет");
        sender.chat("/tell Bob привет");
        // /msg is unknown to the server, yet its cooldown still applies. "/MSG" is held, so case
        // is ignored, while /tell has its own cooldown and passes.
        assertEquals(List.of("Unknown command. Type \"/help\" for help.", "§cПодождите 5 сек. перед повтором команды.",
                "Unknown command. Type \"/help\" for help."), sender.messages);
    }

    @Test
    void privateMessagesCheckedForCharsAndAdvertising() {
        CraftPlayer symbols = player(), spammer = player();
        symbols.chat("/msg Bob привет ☺");
        assertEquals(message("symbols"), last(symbols));
        spammer.chat("/tell Bob заходи на mysite.ru");
        // The advertiser receives nothing at all, so the /tell is cancelled without any reply.
        assertEquals(List.of(), spammer.messages);
    }

    @Test
    void signsWithAdvertisingBroken() {
        CraftPlayer writer = player();
        assertFalse(fire(new SignChangeEvent(writer, world.setBlock(50, 64, 50, Material.STONE, 0), "Привет", "")));
        // Advertising on the second line cancels the change and also removes the sign's block.
        assertTrue(fire(new SignChangeEvent(writer, world.getBlockAt(50, 64, 50), "Лучший сервер", "mysite.ru")));
        assertEquals(Material.AIR, world.getBlockAt(50, 64, 50).getType());
        assertEquals("Система заблокировала содержимое таблички.", last(writer));
    }
}
