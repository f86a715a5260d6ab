// Stand-in for Bukkit 1.8.8.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    boolean eject();

    void remove();
}
