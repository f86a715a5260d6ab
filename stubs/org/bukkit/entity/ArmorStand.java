// Stand-in for Bukkit 1.8.8.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
    void setVisible(boolean visible);

    void setGravity(boolean gravity);

    void setBasePlate(boolean basePlate);

    void setRemoveWhenFarAway(boolean remove);
}
