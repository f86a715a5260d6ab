// Stand-in for ProtocolLib.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Declares only sendServerPacket, unlike ProtocolLib.
 */
public interface ProtocolManager {
    void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;
}
