// Stand-in for Bukkit 1.8.8.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Holds no amount; Bukkit's stacks default to one.
 */
public class ItemStack {
    private final Material type;
    private final short durability;

    public ItemStack(Material type) { this(type, (short) 0); }

    public ItemStack(Material type, short durability) {
        this.type = type;
        this.durability = durability;
    }

    public Material getType() { return type; }

    public short getDurability() { return durability; }

    public MaterialData getData() { return type.getNewData((byte) durability); }
}
