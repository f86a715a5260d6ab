/*
 * Filters typed commands and sign text for non-admin players. Commands first pass per-command
 * cooldowns from commands.cooldowns.list. Commands named in chat.check_commands then have their
 * argument text checked against the allowed character set and Main.antispam. Sign edits are
 * checked line by line with Main.antispam, with no permission or config switch.
 */
package ru.velrira.massistant.listeners;

import com.google.common.base.Joiner;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.velrira.massistant.Cooldown;
import ru.velrira.massistant.Main;

public class AntispamListener implements Listener {
	private Pattern colorPattern = Pattern.compile("(?i)\u00A7[0-9A-FK-OR]");
	/**
	 * Returns true on the first character missing from chat.chars.allowed; an empty message
	 * returns false.
	 */
	private boolean checkChars(String msg) {		
		for (char c : msg.toCharArray()) {
			if (Main.config.getString("chat.chars.allowed").indexOf(c) == -1) return true;
		}
		return false;
	}
	@EventHandler
	public void PlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("mAssistant.admin")) return;
		if (event.isCancelled()) return;
		// Matching below uses startsWith on this lowercased text, so a config key containing
		// capitals matches only the bare command through equalsIgnoreCase, never the command
		// followed by arguments.
		String message = event.getMessage().toLowerCase();
		String[] args = message.split(" ");
		
		if (Main.config.getBoolean("commands.cooldowns.enabled")) {
			for (String cmd : Main.config.getConfigurationSection("commands.cooldowns.list").getValues(false).keySet()) {
				// Key "home" matches "/home" and "/home bed" but not "/homes". Only the first
				// matching key is handled, because of the break.
				if (message.equalsIgnoreCase("/" + cmd) || message.startsWith("/" + cmd + " ")) {
					// The refusal returns before Cooldown.set, so blocked attempts do not restart
					// the timer. Cooldown.left fills {0} of the message.
					if (Cooldown.has(event.getPlayer().getName(), "cmd:" + cmd)) {
						event.getPlayer().sendMessage(MessageFormat.format(Main.config.getString("messages.cmd_cooldown"), Cooldown.left(event.getPlayer().getName(), "cmd:" + cmd)));
						event.setCancelled(true);
						return;
					}
					// The configured number is multiplied by 1000 before being stored, so 30
					// becomes 30000.
					Cooldown.set(event.getPlayer().getName(), "cmd:" + cmd, Main.config.getInt("commands.cooldowns.list." + cmd) * 1000);
					break;
				}
			}
		}
		for (String cmd : Main.config.getStringList("chat.check_commands")) {
			if (message.equalsIgnoreCase("/" + cmd) || message.startsWith("/" + cmd + " ")) {
				// Takes the text after the command word. Online player names are then cut out so
				// that names with characters outside the allowed set do not fail the character
				// check. Main.antispam still receives the full original message.
				String msg = Joiner.on(" ").join(Arrays.copyOfRange(args, 1, args.length));
				for (Player pl : Bukkit.getOnlinePlayers()) msg = msg.replace(pl.getName().toLowerCase(), "");
				if (Main.config.getBoolean("chat.chars.enabled") && checkChars(msg)) {
					event.getPlayer().sendMessage(Main.config.getString("messages.symbols"));
					event.setCancelled(true);
					return;
				} else if (Main.config.getBoolean("chat.antispam.enabled") && Main.antispam.check(event.getPlayer(), event.getMessage())) {
					event.setCancelled(true);
					return;
				}
			}	
		}
	}
	@EventHandler
	public void SignEditEvent(SignChangeEvent e) {
		for (String line : e.getLines()) {
			// The first line that fails breaks the sign block and cancels the edit, so the later
			// lines are not checked.
			if (Main.antispam.check(e.getPlayer(), line)) {
	            e.getPlayer().sendMessage(ChatColor.RED + "Система заблокировала содержимое таблички.");
	            e.getBlock().breakNaturally();
	            e.setCancelled(true);
	            return;
			}
		}
	}
}
