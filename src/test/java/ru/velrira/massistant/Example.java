/*
 * Sets up the host side the plugin runs in and, run as a program, has players try each feature in
 * turn. After each step it prints what every online player received. start registers WorldGuard
 * with one region and PermissionsEx, then loads the plugin. The tests share these static objects
 * through PluginTest. join sets a PermissionsEx prefix before the player joins, so welcome and
 * chat formats can show it.
 */
package ru.velrira.massistant;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftProjectile;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import com.comphenix.protocol.events.PacketContainer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * The host's part: a world, WorldGuard with the region of "Owner" (0,0,0 to 20,255,20), PermissionsEx,
 * mAssistant started from plugin.yml. Run, it has players try each feature and prints what each was sent.
 */
public class Example {
    public static final CraftServer server = Bukkit.getServer();
    public static final World world = new World();
    public static final WorldGuardPlugin worldGuard = new WorldGuardPlugin();

    /**
     * Synchronized, and it returns early once Main.plugin is set, so each test class can call it
     * safely.
     */
    public static synchronized void start() throws Exception {
        if (Main.plugin != null) return;
        // Deleting the saved config makes the plugin write fresh defaults, so edits from an
        // earlier run don't carry over.
        Files.deleteIfExists(Path.of("target/plugins/mAssistant/config.yml"));
        // The region spans x and z from 0 to 20 at every height, and its name matches the player
        // named Owner.
        worldGuard.getRegionManager(world).addRegion(new ProtectedRegion(new int[] {0, 0, 0}, new int[] {20, 255, 20}, "Owner"));
        // Both plugins are added before loading, so they can be found when the plugin enables.
        server.addPlugin("WorldGuard", worldGuard);
        server.addPlugin("PermissionsEx", new PermissionsEx());
        server.loadPlugin();
    }

    /**
     * The prefix is set before joining, because the welcome sent on join includes it.
     */
    public static CraftPlayer join(String name, Location location, String prefix, String... permissions) {
        CraftPlayer player = new CraftPlayer(name, location, permissions);
        PermissionsEx.getUser(player).setPrefix(prefix);
        server.join(player);
        return player;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("mAssistant запущен, настройки: target/plugins/mAssistant/config.yml");
        // at(x) puts a player at (x, 64, x), so players at 10 to 16 stand inside the region and
        // 5000 is far outside the chat radius.
        CraftPlayer admin = join("Admin", at(10), "&c[Админ] ", "mAssistant.admin", "mAssistant.broadcast", "mAssistant.welcome");
        CraftPlayer owner = join("Owner", at(12), "&7[Игрок] ", "mAssistant.welcome");
        CraftPlayer alex = join("Alex", at(14), "&7[Игрок] ");
        CraftPlayer kate = join("Kate", at(16), "", "mAssistant.chat.colors");
        CraftPlayer far = join("Far", at(5000), "");
        // With no actions, this step only prints and clears what the joins produced.
        step("Вход скрыт, приветствие с префиксом");
        step("Местный чат, Far далеко", () -> owner.chat("Всем привет"));
        step("Рядом с Far никого", () -> far.chat("Есть кто рядом?"));
        // The second message comes straight after the first, within the chat cooldown.
        step("Глобальный чат, @Owner, повтор без паузы", () -> alex.chat("!Привет, @Owner"), () -> alex.chat("Ещё раз"));
        step("/broadcast от Admin и от Kate без права", () -> admin.chat("/broadcast Рестарт через 5 минут"), () -> kate.chat("/broadcast Я тоже"));
        step("Слово, тёмный цвет, зелёный цвет", () -> kate.chat("Ты дурак"), () -> kate.chat("&4тёмный"), () -> kate.chat("&aзелёный"));
        step("Реклама видна только автору", () -> far.chat("!Заходите на mysite.ru"));
        // The second identical command falls within the command cooldown.
        step("/msg дважды (на сервере её нет)", () -> owner.chat("/msg Alex привет"), () -> owner.chat("/msg Alex привет"));
        step("/tell с рекламой отменена", () -> alex.chat("/tell Owner заходи на m y s i t e . с о m"));
        fire("Табличка с рекламой", new SignChangeEvent(alex, world.setBlock(1, 64, 1, Material.STONE, 0), "mysite.ru"));
        fire("Alex ставит бедрок", new BlockPlaceEvent(alex, world.setBlock(2, 64, 2, Material.BEDROCK, 0)));
        // (3, 64, 3) lies in Owner's region, and a different player is placing the block.
        fire("Alex ставит TNT в регионе Owner", new BlockPlaceEvent(alex, world.setBlock(3, 64, 3, Material.TNT, 0)));
        // (50, 64, 50) lies outside the only region.
        fire("Alex выливает лаву вне региона", new PlayerBucketEmptyEvent(alex, world.getBlockAt(50, 64, 50), Material.LAVA_BUCKET));
        // Flying and the bow are set only for the next two events and are undone right after.
        alex.flying = true;
        alex.itemInHand = new ItemStack(Material.BOW);
        fire("Летящий Alex бьёт Owner", new EntityDamageByEntityEvent(alex, owner));
        fire("Летящий Alex стреляет из лука", new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, null));
        alex.flying = false;
        kate.gameMode = GameMode.CREATIVE;
        // The damage comes from Kate's projectile, so it is traced back to the player who shot it.
        fire("Стрела Kate в творческом режиме", new EntityDamageByEntityEvent(new CraftProjectile(at(16), kate), alex));
        fire("Owner садится на ступеньки", new PlayerInteractEvent(owner, Action.RIGHT_CLICK_BLOCK, world.setBlock(8, 64, 8, Material.WOOD_STAIRS, 2)));
        fire("Alex садится туда же", new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(8, 64, 8)));
        world.entities.get(0).eject();
        // Gives the release after ejecting time to finish before the metadata is read.
        Thread.sleep(400);
        step("Owner встал, сидит: " + owner.hasMetadata("chair"));
        step("/sit от Alex дважды", () -> alex.chat("/sit"), () -> alex.chat("/sit"));
        // Quit and kick are expected to print nothing.
        step("Alex вышел, Kate кикнута (скрыто)", () -> server.quit(alex), () -> server.kick(kate));
    }

    private static Location at(double x) {
        return new Location(world, x, 64, x, 0, 0);
    }

    private static void fire(String title, Event event) {
        step(title, () -> server.callEvent(event));
        // Reports whether any listener cancelled the event.
        System.out.println(event.isCancelled() ? "   (событие отменено)" : "   (событие прошло)");
    }

    /** Runs the actions, then prints what each player was sent. */
    private static void step(String title, Runnable... actions) {
        System.out.println("\n== " + title);
        for (Runnable action : actions) action.run();
        for (Player online : server.players) {
            CraftPlayer player = (CraftPlayer) online;
            for (String message : player.messages) System.out.println("   " + player.getName() + " <- " + ChatColor.stripColor(message));
            for (Object packet : player.packets)
                System.out.println("   " + player.getName() + " <- пакет " + ((PacketContainer) packet).getChatComponents().read(0).getJson());
            // Clearing after printing means each step shows only its own output.
            player.messages.clear();
            player.packets.clear();
        }
    }
}
