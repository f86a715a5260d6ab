// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's event.
 */
public class PlayerArmorStandManipulateEvent extends Event {
    private final ArmorStand stand;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand stand) {
        super(player, null);
        this.stand = stand;
    }

    public ArmorStand getRightClicked() { return stand; }
}
