// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockPistonExtendEvent extends Event {
    private final List<Block> blocks;

    public BlockPistonExtendEvent(Block piston, List<Block> blocks) {
        super(null, piston);
        this.blocks = blocks;
    }

    public List<Block> getBlocks() { return blocks; }
}
