// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerTeleportEvent extends Event {
    /**
     * Has no locations, unlike Bukkit.
     */
    public PlayerTeleportEvent(Player player) { super(player, null); }
}
