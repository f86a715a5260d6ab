package ru.velrira.massistant.modules.chat.manager;

import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Supplies replacement text for a placeholder key through its toString().
 */
public interface ChatPlaceholder {
    Object value(AsyncPlayerChatEvent event);
}
