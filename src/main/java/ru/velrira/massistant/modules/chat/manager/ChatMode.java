package ru.velrira.massistant.modules.chat.manager;

import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Formats and routes a chat event selected by its leading character.
 */
public interface ChatMode {
    void message(AsyncPlayerChatEvent event);
}
