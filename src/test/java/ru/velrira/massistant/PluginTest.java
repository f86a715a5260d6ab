/*
 * Base of the test classes. @BeforeAll starts the shared plugin through Example.start, and the
 * helpers join numbered players, fire events and read the last message received with colours
 * stripped. Each test's players quit after it, so they don't receive the next test's chat.
 */
package ru.velrira.massistant;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts mAssistant once for every test; the players a test joins leave after it.
 */
abstract class PluginTest {
    /**
     * Static and never reset, so player names stay unique across all tests.
     */
    private static int count;
    private final List<CraftPlayer> joined = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        Example.start();
    }

    @AfterEach
    void leave() {
        joined.forEach(Example.server::quit);
    }

    CraftPlayer player(String... permissions) {
        // The default spot (100, 64, 100) lies outside the region and within chat range of other
        // default players.
        return player(100, permissions);
    }

    CraftPlayer player(double x, String... permissions) {
        return named("Player" + ++count, new Location(Example.world, x, 64, 100, 0, 0), permissions);
    }

    CraftPlayer named(String name, Location location, String... permissions) {
        CraftPlayer player = Example.join(name, location, "&7[Игрок] ", permissions);
        joined.add(player);
        return player;
    }

    static boolean fire(Event event) {
        Example.server.callEvent(event);
        return event.isCancelled();
    }

    static String last(CraftPlayer player) {
        // Gives null when nothing was received, which the out-of-range checks rely on.
        return player.messages.isEmpty() ? null : ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
    }

    static String message(String key) {
        return ChatColor.stripColor(Main.config.getString("messages." + key));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 40 times, 50 ms apart, which is about two seconds. It then asserts once
        // more, so a timeout fails the test.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
