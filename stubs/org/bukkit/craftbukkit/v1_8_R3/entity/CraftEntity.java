// Stand-in for CraftBukkit 1.8.8: the state of an entity, kept once for every kind.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftMetadatable;
import org.bukkit.entity.Entity;

public class CraftEntity extends CraftMetadatable implements Entity {
    private final net.minecraft.server.v1_8_R3.Entity handle = new net.minecraft.server.v1_8_R3.Entity();
    private volatile Location location;
    private volatile Entity passenger;

    public CraftEntity(Location location) {
        this.location = location.clone();
        handle.yaw = location.getYaw();
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() { return handle; }

    /** A copy of where the entity is, facing the handle's yaw. */
    public Location getLocation() {
        Location copy = location.clone();
        copy.setYaw(handle.yaw);
        return copy;
    }

    public World getWorld() { return location.getWorld(); }

    /**
     * Unlike CraftBukkit, which refuses to move an entity carrying a passenger, this always moves
     * it and returns true.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        handle.yaw = to.getYaw();
        return true;
    }

    public Entity getPassenger() { return passenger; }

    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }

    public boolean eject() {
        boolean had = passenger != null;
        passenger = null;
        return had;
    }

    public void remove() {
        eject();
        getWorld().entities.remove(this);
    }
}
