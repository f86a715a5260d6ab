// Stand-in for CraftBukkit 1.8.8: an armor stand; nothing is drawn here, so how it is shown is not kept.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends CraftEntity implements ArmorStand {
    public CraftArmorStand(Location location) {
        super(location);
    }

    public void setVisible(boolean visible) {}

    public void setGravity(boolean gravity) {}

    public void setBasePlate(boolean basePlate) {}

    public void setRemoveWhenFarAway(boolean remove) {}
}
