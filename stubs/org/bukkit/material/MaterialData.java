// Stand-in for Bukkit 1.8.8.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Offers no getItemType or getData here.
 */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public ItemStack toItemStack() { return new ItemStack(type, data); }
}
