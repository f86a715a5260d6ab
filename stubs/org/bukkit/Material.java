// Stand-in for Bukkit 1.8.8: the materials the plugin, its config and its tests name.
package org.bukkit;

import org.bukkit.material.MaterialData;
import org.bukkit.material.Stairs;

public enum Material {
    AIR, STONE, BEDROCK, WOOL, TNT, STEP, WOOD_STEP, STONE_SLAB2, WOOD_STAIRS, COBBLESTONE_STAIRS,
    LAVA_BUCKET, WATER_BUCKET, BOW, POTION;

    public MaterialData getNewData(byte raw) {
        // Only stairs get their own data class here.
        return name().endsWith("_STAIRS") ? new Stairs(this, raw) : new MaterialData(this, raw);
    }
}
