/*
 * Lets a player sit where they stand if they are a player, chairs are on, they are on the ground
 * and not flying, and they are not already seated. The command always returns true, so Bukkit
 * never prints the usage text.
 */
package ru.velrira.massistant.modules.chairs;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.velrira.massistant.Main;

public class SitCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Команда доступна только игрокам.");
            return true;
        }
        if (!Main.config.getBoolean("chairs")) {
            sender.sendMessage(ChatColor.RED + "Стулья отключены.");
            return true;
        }
        Player pl = (Player) sender;
        if (pl.isOnGround() && !pl.isFlying()) {
            if (pl.hasMetadata("chair")) {
                sender.sendMessage(ChatColor.RED + "Вы уже сидите.");
                return true;
            }
            // Passes the block at the player's own location, not the one below. Unless that is a
            // stair or slab, the stand gets the 1.8 drop, and false keeps the player's current
            // facing.
            new Chair(pl, pl.getLocation().getBlock(), false);
            sender.sendMessage(ChatColor.GREEN + "Ух, садимся.");
            return true;
        }
        sender.sendMessage(ChatColor.RED + "Вы должны стоять на земле.");
        return true;
    }
}
