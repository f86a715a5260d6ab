// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Cannot be cancelled here, unlike Bukkit's bucket event.
 */
public class PlayerBucketEmptyEvent extends Event {
    private final Material bucket;

    public PlayerBucketEmptyEvent(Player player, Block clicked, Material bucket) {
        super(player, clicked);
        this.bucket = bucket;
    }

    public Block getBlockClicked() { return getBlock(); }

    public Material getBucket() { return bucket; }
}
