// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
    private final String[] lines;

    public SignChangeEvent(Player player, Block block, String... lines) {
        super(player, block);
        this.lines = lines;
    }

    public String[] getLines() { return lines; }
}
