/*
 * Builds one outgoing chat packet through ProtocolLib. The setters write the text component and
 * the position byte into one container, and sendPacket delivers that container to a single player.
 */
package ru.velrira.massistant.wrappers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

/**
 * The server's chat packet through ProtocolLib: its text and position (0 chat, 1 system, 2 action bar).
 */
public class WrapperPlayServerChat {
    /**
     * A wrapper makes this container once, so every setter and every send uses the same packet.
     */
    private final PacketContainer handle = new PacketContainer(PacketType.Play.Server.CHAT);

    public void setMessage(WrappedChatComponent value) {
        handle.getChatComponents().write(0, value);
    }

    public void setPosition(byte value) {
        handle.getBytes().write(0, value);
    }

    public void sendPacket(Player receiver) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, handle);
        } catch (InvocationTargetException e) {
            // ProtocolLib's checked exception is rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException("Cannot send packet.", e);
        }
    }
}
