// Stand-in for ProtocolLib: hands out the protocol manager, which delivers packets to the stand-in players.
package com.comphenix.protocol;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public final class ProtocolLibrary {
    /**
     * Packets go into the player's packets list, not to a client as with ProtocolLib.
     */
    private static final ProtocolManager manager = (receiver, packet) -> ((CraftPlayer) receiver).packets.add(packet);

    public static ProtocolManager getProtocolManager() { return manager; }
}
