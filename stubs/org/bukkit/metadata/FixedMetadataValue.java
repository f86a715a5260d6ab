// Stand-in for Bukkit 1.8.8.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue extends MetadataValue {
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        super(owningPlugin, value);
    }
}
