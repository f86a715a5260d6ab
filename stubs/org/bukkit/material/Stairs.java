// Stand-in for Bukkit 1.8.8: stairs, whose data 0-3 is the facing.
package org.bukkit.material;

import org.bukkit.Material;

public class Stairs extends MaterialData {
    public Stairs(Material type, byte data) { super(type, data); }
}
