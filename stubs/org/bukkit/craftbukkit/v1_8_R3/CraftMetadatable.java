// Stand-in for CraftBukkit 1.8.8: the metadata a block or entity keeps, safe for the timer thread.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

public abstract class CraftMetadatable implements Metadatable {
    private final Map<String, MetadataValue> metadata = new ConcurrentHashMap<>();

    /**
     * Unlike Bukkit, which keeps one value per plugin under a key, a new value replaces whatever
     * any plugin set before.
     */
    public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }

    public List<MetadataValue> getMetadata(String key) {
        MetadataValue value = metadata.get(key);
        return value == null ? Collections.emptyList() : Collections.singletonList(value);
    }

    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.computeIfPresent(key, (k, value) -> value.getOwningPlugin() == owningPlugin ? null : value);
    }
}
