// Stand-in for Bukkit 1.8.8.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * No kick reason or cancelling, unlike Bukkit.
 */
public class PlayerKickEvent extends Event {
    private String leaveMessage;

    public PlayerKickEvent(Player player, String leaveMessage) {
        super(player, null);
        this.leaveMessage = leaveMessage;
    }

    public String getLeaveMessage() { return leaveMessage; }

    public void setLeaveMessage(String leaveMessage) { this.leaveMessage = leaveMessage; }
}
