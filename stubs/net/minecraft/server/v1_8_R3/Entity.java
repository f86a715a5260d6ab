// Stand-in for the Minecraft 1.8.8 server's own entity, behind a CraftEntity: only its facing.
package net.minecraft.server.v1_8_R3;

public class Entity {
    public volatile float yaw;
}
