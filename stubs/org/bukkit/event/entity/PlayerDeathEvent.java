// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
    /**
     * Unlike Bukkit, there are no drops or death message.
     */
    public PlayerDeathEvent(Player player) { super(player, null); }

    public Player getEntity() { return getPlayer(); }
}
