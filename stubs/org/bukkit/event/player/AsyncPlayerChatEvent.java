// Stand-in for Bukkit 1.8.8: a chat line; each recipient gets String.format(format, name, message).
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
    private final Set<Player> recipients;
    private String message;
    private String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
        super(player, null);
        this.message = message;
        this.recipients = recipients;
    }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getFormat() { return format; }

    /**
     * Bukkit rejects a bad format here, but this takes any string, so a bad one fails only later
     * at String.format.
     */
    public void setFormat(String format) { this.format = format; }

    public Set<Player> getRecipients() { return recipients; }
}
