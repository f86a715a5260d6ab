// Stand-in for Bukkit 1.8.8: a world holding one block per coordinate (air until set) and its entities.
package org.bukkit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.Entity;

public class World {
    public final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final Map<String, Block> blocks = new ConcurrentHashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    public Block setBlock(int x, int y, int z, Material type, int data) {
        Block block = getBlockAt(x, y, z);
        block.type = type;
        block.data = (byte) data;
        return block;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) throws IllegalArgumentException {
        // Whatever type is asked for, an armor stand is made, so any other type fails the cast
        // with ClassCastException, unlike Bukkit.
        T entity = type.cast(new CraftArmorStand(location));
        entities.add(entity);
        return entity;
    }
}
