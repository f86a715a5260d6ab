/*
 * Bukkit listener that filters, routes and formats every player chat message. It is built once
 * through getInstance(), and config switches read in the constructor decide which modes,
 * placeholders and checks are registered. For each message, non-admins first run the ordered
 * checks, stopping at the first that cancels. The first character then picks a mode, and the mode
 * sets the format through applyPlaceholders. Style and colour codes are validated next. Finally,
 * metadata left by the antispam check narrows the recipients, and the chat cooldown is restarted.
 */
package ru.velrira.massistant.modules.chat.manager;

import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.metadata.FixedMetadataValue;

import ru.velrira.massistant.Cooldown;
import ru.velrira.massistant.Main;
import ru.velrira.massistant.modules.chat.Repeat;
import ru.velrira.massistant.wrappers.WrapperPlayServerChat;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ChatManager implements Listener {

    /**
     * Created lazily by getInstance() without locking, so the config must be loaded before the
     * first call.
     */
    private static ChatManager instance;
    /**
     * Matches a section sign followed by any colour or format code letter, ignoring case.
     */
    private Pattern colorPattern = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    /**
     * Keyed by the first character of a message. Anything not found here falls back to
     * defaultMode.
     */
    private HashMap<Character, ChatMode> modes = new HashMap<>();
    private HashMap<String, ChatPlaceholder> placeholders = new HashMap<>();
    /**
     * Insertion order is run order: cooldown, chars, words, repeat, antispam. Order matters
     * because the repeat check records the message as a side effect, and it only gets that far if
     * the earlier checks passed.
     */
    private LinkedHashMap<String, ChatCheck> checks = new LinkedHashMap<>();
    private ChatMode defaultMode;
    /**
     * Mentions are "@" followed by 3 to 16 letters, digits, '-' or '_'.
     */
    private Pattern tagPattern = Pattern.compile("@([a-zA-Z0-9-_]{3,16})");

    private ChatManager() {
        // Local chat mode. When the global feature is on, it keeps only recipients within the
        // radius in the same world, plus players holding the spy permission.
        defaultMode = event -> {
            Player player = event.getPlayer();
            if(Main.config.getBoolean("chat.manager.global.enabled")) {
                int normalRecipients = 0;
                Iterator<Player> iterator = event.getRecipients().iterator();
                while (iterator.hasNext()) {
                    Player pl = iterator.next();
                    // The world comparison comes first and short-circuits, because Bukkit throws
                    // when measuring distance between locations in different worlds.
                    boolean inRadius = (pl.getWorld() == player.getWorld() && pl.getLocation().distance(player.getLocation()) <= Main.config.getInt("chat.manager.global.radius"));
                    if(pl != player && inRadius) normalRecipients++;
                    // Spies keep out-of-range messages, but they do not count as listeners unless
                    // they are in range.
                    if (!pl.hasPermission("mAssistant.chat.spy") && !inRadius) iterator.remove();
                }
                // Only in-range players other than the sender count. A player alone in range has
                // the message cancelled and is told to use "!" for global chat.
                if(normalRecipients == 0) {
                    player.sendMessage(ChatColor.RED + "В радиусе " + Main.config.getInt("chat.manager.global.radius") + " блоков от вас нет игроков, используйте !, чтобы написать в глобальный чат.");
                    event.setCancelled(true);
                    return;
                }
            }
            event.setFormat(applyPlaceholders(Main.config.getString("chat.manager.lformat"), event));
        };
        if(Main.config.getBoolean("chat.manager.global.enabled")) {
            // Global mode reaches every recipient. It also alerts each mentioned online player
            // other than the sender, once per match, so a name tagged twice is alerted twice.
            modes.put('!', event -> {
                WrapperPlayServerChat packet = title(event.getPlayer(), ChatColor.GREEN + "В чате к вам обратился игрок " + event.getPlayer().getDisplayName() + ".");
                Matcher matcher = tagPattern.matcher(event.getMessage());
                while (matcher.find()) {
                    Player p = Bukkit.getPlayerExact(matcher.group(1));
                    if(p != null && event.getPlayer() != p) packet.sendPacket(p);
                }
                event.setFormat(applyPlaceholders(Main.config.getString("chat.manager.gformat"), event));
            });
        }
        if(Main.config.getBoolean("chat.broadcast.enabled")) {
            // Broadcast mode, which needs the broadcast permission. Without it the message is
            // cancelled rather than falling back to local chat.
            modes.put('#', event -> {
                if(!event.getPlayer().hasPermission("mAssistant.broadcast")) {
                    event.getPlayer().sendMessage(ChatColor.RED + "У вас недостаточно прав для объявления.");
                    event.setCancelled(true);
                    return;
                }
                event.setFormat(applyPlaceholders(Main.config.getString("chat.broadcast.format"), event));
            });
        }
        if(Main.config.getBoolean("chat.manager.prefixes")) registerPlaceholder("%prefix%", event -> ChatColor.translateAlternateColorCodes('&', PermissionsEx.getUser(event.getPlayer()).getPrefix()));
        registerPlaceholder("%player%", event -> event.getPlayer().getDisplayName());
        // Bukkit formats chat with String.format, where %2$s is the message argument. Putting it
        // in the format lets the message appear wherever the configured text places "%message%".
        registerPlaceholder("%message%", event -> "%2$s");
        if(Main.config.getBoolean("chat.cooldown.enabled")) checks.put("cooldown", new ChatCheck(event -> Cooldown.has(event.getPlayer().getName(), "chat"), event -> {
            event.getPlayer().sendMessage(MessageFormat.format(Main.config.getString("messages.chat_cooldown"), Cooldown.left(event.getPlayer().getName(), "chat")));
            return true;
        }));
        if(Main.config.getBoolean("chat.chars.enabled")) checks.put("chars", new ChatCheck(event -> checkChars(event.getMessage()), event -> {
            event.getPlayer().sendMessage(Main.config.getString("messages.symbols"));
            return true;
        }));
        if(Main.config.getBoolean("chat.words.enabled")) checks.put("words", new ChatCheck(event -> Main.words.check(event.getMessage()), event -> {
            event.getPlayer().sendMessage(Main.config.getString("messages.words"));
            return true;
        }));
        if(Main.config.getBoolean("chat.repeat.enabled")) checks.put("repeat", new ChatCheck(event -> Repeat.check(event.getPlayer(), event.getMessage()), event -> {
            event.getPlayer().sendMessage(Main.config.getString("messages.repeat"));
            return true;
        }));
        if(Main.config.getBoolean("chat.antispam.enabled")) checks.put("antispam", new ChatCheck(event -> Main.antispam.check(event.getPlayer(), event.getMessage()), event -> {
            // Antispam does not cancel. It returns false so the message continues, but it tags the
            // player so the listener later limits recipients to the sender alone.
            event.getPlayer().setMetadata("hideMessage", new FixedMetadataValue(Main.plugin, true));
            return false;
        }));
    }

    public static ChatManager getInstance() {
        return instance == null ? (instance = new ChatManager()) : instance;
    }

    /**
     * Position 2 is the above-hotbar slot rather than the chat box, so mentions show as a brief
     * overlay.
     */
    private WrapperPlayServerChat title(Player player, String message) {
        WrapperPlayServerChat packet = new WrapperPlayServerChat();
        packet.setPosition((byte) 2);
        packet.setMessage(WrappedChatComponent.fromText(message));
        return packet;
    }

    /**
     * Returns true, meaning the message fails, at the first character absent from the configured
     * allowed string. An empty message passes.
     */
    private boolean checkChars(String message) {
        for(char c : message.toCharArray()) {
            if(Main.config.getString("chat.chars.allowed").indexOf(c) == -1) return true;
        }
        return false;
    }

    public void registerMode(char key, ChatMode mode) {
        modes.put(key, mode);
    }

    public void unregisterMode(char key) {
        modes.remove(key);
    }

    public void registerPlaceholder(String key, ChatPlaceholder placeholder) {
        placeholders.put(key, placeholder);
    }

    public void unregisterPlaceholder(String key) {
        placeholders.remove(key);
    }

    /**
     * Iteration order over the HashMap is unspecified. Each key is replaced literally, every
     * occurrence, with the value's toString().
     */
    public String applyPlaceholders(String text, AsyncPlayerChatEvent event) {
        for (Map.Entry<String, ChatPlaceholder> placeholder : placeholders.entrySet()) {
            text = text.replace(placeholder.getKey(), placeholder.getValue().value(event).toString());
        }
        return text;
    }

    @EventHandler
    public void AsyncPlayerChatEvent(AsyncPlayerChatEvent event) {
        // Skips events already cancelled by another listener, which also leaves their cooldown
        // untouched.
        if(event.isCancelled()) return;
        // Only players with the colour permission get '&' codes turned into section-sign codes
        // before the later style check.
        if(event.getPlayer().hasPermission("mAssistant.chat.colors")) event.setMessage(ChatColor.translateAlternateColorCodes('&', event.getMessage()));
        boolean admin = event.getPlayer().hasPermission("mAssistant.admin");
        if(!admin) {
            for(ChatCheck check : checks.values()) {
                if(check.getCheck().check(event) && check.getAction().action(event)) {
                    event.setCancelled(true);
                    return;
                }
            }
        }
        // Example: "!hello" selects the '!' mode and becomes "hello", and "! hi" is trimmed to
        // "hi". A bare "!" is one character long, so it uses defaultMode and stays as typed.
        ChatMode mode = modes.get(event.getMessage().charAt(0));
        if(mode == null || event.getMessage().length() == 1) mode = defaultMode;
        else event.setMessage(event.getMessage().substring(1, event.getMessage().length()).trim());
        mode.message(event);
        // Runs after the mode, so it sees the prefix-stripped text. A cancellation here overrides
        // the format the mode already set.
        if(!admin) {
            Matcher m = colorPattern.matcher(event.getMessage());
            while (m.find()) {
                if (ChatColor.getByChar(m.group().replace("\u00a7", "")).isFormat()) {
                    event.getPlayer().sendMessage(ChatColor.RED + "В сообщении не допускается использование стилей.");
                    event.setCancelled(true);
                    return;
                } else {
                    // These four colour codes are refused for non-admins, while other colours
                    // pass.
                    if(m.group().equals("\u00a74") || m.group().equals("\u00a71") || m.group().equals("\u00a70") || m.group().equals("\u00a78")) {
                        event.getPlayer().sendMessage(ChatColor.RED + "Вы не можете использовать " + m.group() + "данный цвет" + ChatColor.RED + " в сообщении.");
                        event.setCancelled(true);
                        return;
                    }
                }
            }
        }

        // One hard-coded account name always gets its message text prefixed with red.
        if(event.getPlayer().getName().equals("ServerOwner")) event.setMessage(ChatColor.RED + event.getMessage());

        // The flag is removed as soon as it is read, so it affects only this message.
        if(event.getPlayer().hasMetadata("hideMessage")) {
            event.getPlayer().removeMetadata("hideMessage", Main.plugin);
            event.getRecipients().removeIf(x -> x != event.getPlayer());
        }
        // Set only when the message survived. A refused message therefore does not restart the
        // wait, and the configured delay in seconds becomes milliseconds.
        if(!admin && Main.config.getBoolean("chat.cooldown.enabled") && !event.isCancelled()) Cooldown.set(event.getPlayer().getName(), "chat", Main.config.getInt("chat.cooldown.delay") * 1000);
    }
}
