// Stand-in for Bukkit 1.8.8: a block with its type, data and metadata.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftMetadatable;
import org.bukkit.material.MaterialData;

public class Block extends CraftMetadatable {
    private final World world;
    private final int x, y, z;
    public volatile Material type = Material.AIR;
    public volatile byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    public byte getData() { return data; }

    public World getWorld() { return world; }

    public Location getLocation() { return new Location(world, x, y, z, 0, 0); }

    public BlockState getState() {
        MaterialData state = type.getNewData(data);
        return () -> state;
    }

    /**
     * Unlike Bukkit, no items drop: the block only turns to air.
     */
    public boolean breakNaturally() {
        boolean broken = type != Material.AIR;
        type = Material.AIR;
        data = 0;
        return broken;
    }
}
