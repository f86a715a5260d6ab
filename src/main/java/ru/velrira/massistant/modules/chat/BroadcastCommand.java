/*
 * Chat command for players that joins its arguments with spaces, prefixes "#" and sends the result
 * as the player's own chat. The text then passes through the normal chat listener. Console and
 * other non-player senders get an error instead.
 */
package ru.velrira.massistant.modules.chat;

import com.google.common.base.Joiner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Команда доступна только игрокам.");
            return true;
        }
        // Prefixing "#" routes the text through ChatManager's '#' broadcast mode when that mode is
        // enabled.
        String message = "#" + Joiner.on(" ").join(args);
        ((Player) sender).chat(message);
        return true;
    }
}
