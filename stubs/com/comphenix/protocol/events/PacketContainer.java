// Stand-in for ProtocolLib.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {
    private final PacketType type;
    /**
     * Backed by maps, not a real packet's fields as in ProtocolLib.
     */
    private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>();
    private final StructureModifier<Byte> bytes = new StructureModifier<>();

    public PacketContainer(PacketType type) { this.type = type; }

    public PacketType getType() { return type; }

    public StructureModifier<WrappedChatComponent> getChatComponents() { return chatComponents; }

    public StructureModifier<Byte> getBytes() { return bytes; }
}
