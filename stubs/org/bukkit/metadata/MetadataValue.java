// Stand-in for Bukkit 1.8.8.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Class here; in Bukkit, an interface.
 */
public class MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    protected MetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    public Object value() { return value; }

    public Plugin getOwningPlugin() { return owningPlugin; }
}
