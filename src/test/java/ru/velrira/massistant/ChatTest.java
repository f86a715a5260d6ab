/*
 * Drives the chat through players' chat calls and checks what each player received. It covers
 * broadcasts and their permission, local chat inside the radius, the spy permission, global chat
 * with a leading "!" and @mentions, the order of the filters, colour permissions, repeat and
 * cooldown timing, modes and placeholders added to ChatManager, and the Antispam checks. Players
 * stand at x 100 by default, so x 5000 and 9000 are far beyond the 100-block radius named in the
 * refusal message.
 */
package ru.velrira.massistant;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import ru.velrira.massistant.modules.chat.manager.ChatManager;

class ChatTest extends PluginTest {
    @Test
    void broadcastNeedsPermission() {
        // The far player still receives the broadcast. The refusal sent to the player without
        // permission must not reach him, so his count stays at 1.
        CraftPlayer announcer = player("mAssistant.broadcast"), far = player(5000), nobody = player();
        announcer.chat("/broadcast Рестарт через 5 минут");
        assertEquals("[Объявление] " + announcer.getName() + ": Рестарт через 5 минут", last(far));
        nobody.chat("/broadcast Привет");
        assertEquals("У вас недостаточно прав для объявления.", last(nobody));
        assertEquals(1, far.messages.size());
    }

    @Test
    void localChatWithinRadius() {
        // The spy at x 9000 is out of range but still expected to get local chat. The last player
        // is close by in coordinates but in another world, so he must hear nothing.
        CraftPlayer sender = player(), near = player(), far = player(5000), spy = player(9000, "mAssistant.chat.spy");
        CraftPlayer elsewhere = named("Elsewhere", new Location(new World(), 100, 64, 100, 0, 0));
        sender.chat("Привет");
        assertEquals("[Л] [Игрок] " + sender.getName() + ": Привет", last(near));
        assertEquals(last(near), last(spy));
        assertNull(last(far));
        assertNull(last(elsewhere));
        far.chat("Есть кто?");
        // Only the beginning is checked, since the rest of the notice may vary.
        assertTrue(last(far).startsWith("В радиусе 100 блоков от вас нет игроков"));
        // The spy's count stays at 1, so a local message with no one in range is not sent to spies
        // either.
        assertEquals(1, spy.messages.size());
    }

    @Test
    void globalChatWithMention() {
        CraftPlayer sender = player(), mentioned = player(5000);
        // The "!" prefix makes the message global and is dropped from the shown text. The sender
        // mentions himself too, yet gets no packet, and only the mentioned player gets one.
        sender.chat("!@" + sender.getName() + " зовёт @" + mentioned.getName());
        assertEquals("[Г] [Игрок] " + sender.getName() + ": @" + sender.getName() + " зовёт @" + mentioned.getName(), last(mentioned));
        PacketContainer packet = (PacketContainer) mentioned.packets.get(0);
        assertSame(PacketType.Play.Server.CHAT, packet.getType());
        // Position 2 is the action bar, following the wrapper's own notes.
        assertEquals((byte) 2, packet.getBytes().read(0));
        assertTrue(packet.getChatComponents().read(0).getJson().contains("обратился игрок " + sender.getName()));
        assertEquals(List.of(), sender.packets);
    }

    @Test
    void chatFiltersFirstCheckWins() {
        // The listener must receive none of these messages, so blocked lines are never delivered
        // to others.
        CraftPlayer symbols = player(), swearer = player(), both = player(), spammer = player(), listener = player();
        symbols.chat("привет ☺");
        assertEquals(message("symbols"), last(symbols));
        swearer.chat("ты ДУРАК");
        assertEquals(message("words"), last(swearer));
        // With both a symbol and a banned word, only the symbols reply arrives, so the first
        // failed check ends the checking.
        both.chat("дурак ☺");
        assertEquals(List.of(Main.config.getString("messages.symbols")), both.messages);
        // The advertiser sees his own message formatted as if sent, while the listener sees
        // nothing.
        spammer.chat("Заходите на mysite.ru");
        assertEquals("[Л] [Игрок] " + spammer.getName() + ": Заходите на mysite.ru", last(spammer));
        assertEquals(List.of(), listener.messages);
    }

    @Test
    void colourRules() {
        // The colours permission allows colours but not styles or dark red. Admin together with
        // colours allows styles, and without the permission the codes stay literal.
        CraftPlayer colours = player("mAssistant.chat.colors"), plain = player(), admin = player("mAssistant.admin", "mAssistant.chat.colors");
        colours.chat("&lжирный");
        assertEquals("В сообщении не допускается использование стилей.", last(colours));
        colours.chat("&4тёмный");
        assertEquals("Вы не можете использовать данный цвет в сообщении.", last(colours));
        colours.chat("&aзелёный");
        // Plain's first message is the green one, because the rejected ones never reached him.
        assertTrue(plain.messages.get(0).endsWith("§aзелёный"));
        admin.chat("&lжирный");
        assertTrue(plain.messages.get(1).endsWith("§lжирный"));
        plain.chat("&4тёмный");
        assertTrue(last(plain).endsWith("&4тёмный"));
    }

    @Test
    void repeatWithinWindowAndCooldownExpiry() throws Exception {
        CraftPlayer repeater = player(), waiter = player();
        // The cooldown is set to 0 so that only the repeat check is tested. The finally block
        // restores 2 and 30, the values the other tests run with.
        Main.config.set("chat.cooldown.delay", 0);
        try {
            repeater.chat("текст");
            repeater.chat("текст");
            assertEquals(message("repeat"), last(repeater));
            // A repeat time of 0 plus the 10 ms sleep lets the same text through again.
            Main.config.set("chat.repeat.time", 0);
            Thread.sleep(10);
            repeater.chat("текст");
            assertTrue(last(repeater).endsWith("текст"));
            // With a one-second delay, the second message comes within it. After sleeping 1000 ms,
            // the third passes.
            Main.config.set("chat.cooldown.delay", 1);
            waiter.chat("раз");
            waiter.chat("два");
            assertEquals("Подождите 1 сек. перед следующим сообщением.", last(waiter));
            Thread.sleep(1000);
            waiter.chat("три");
            assertTrue(last(waiter).endsWith("три"));
        } finally {
            Main.config.set("chat.cooldown.delay", 2);
            Main.config.set("chat.repeat.time", 30);
        }
    }

    @Test
    void modesAndPlaceholdersFromOtherPlugins() {
        CraftPlayer sender = player(), listener = player();
        ChatManager chat = ChatManager.getInstance();
        chat.registerPlaceholder("{world}", event -> "Мир");
        // The '$' mode sets its own format through applyPlaceholders, and '$' is dropped from the
        // message.
        chat.registerMode('$', event -> event.setFormat(chat.applyPlaceholders("[{world}] %player%: %message%", event)));
        sender.chat("$Привет");
        assertEquals("[Мир] " + sender.getName() + ": Привет", last(listener));
        chat.unregisterPlaceholder("{world}");
        // A fresh sender is used each time, so that the first sender's chat cooldown can't refuse
        // the message.
        player().chat("$Привет");
        // With the placeholder unregistered, its token stays in the text as written.
        assertTrue(last(listener).startsWith("[{world}]"));
        chat.unregisterMode('$');
        player().chat("$Привет");
        // Without the mode, '$' text falls back to the local chat format.
        assertTrue(last(listener).startsWith("[Л]"));
    }

    @Test
    void antispamFindsDisguisedDomainsAndAddresses() {
        CraftPlayer player = player();
        // Spaced-out letters, look-alike letters and comma-separated digits with a letter among
        // them are all expected to be caught.
        assertTrue(Main.antispam.check(player, "заходи на mysite . с о m"));
        assertTrue(Main.antispam.check(player, "мой ip 192,168,l,1"));
        // A plain domain here is expected to pass, so Antispam does not flag every domain.
        assertFalse(Main.antispam.check(player, "наш сайт example.ru"));
        assertFalse(Main.antispam.check(player, "Привет, как дела?"));
    }
}
