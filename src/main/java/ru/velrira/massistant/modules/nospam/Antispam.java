/*
 * Flags chat messages that look like advertising for one of the configured domains or for a dotted
 * numeric address. The constructor builds a map of lookalike characters from config, and init
 * compiles both patterns. check strips colour codes and runs the domain test first, then the
 * address test. Any match is reported through debug.
 */
package ru.velrira.massistant.modules.nospam;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import ru.velrira.massistant.Main;

public class Antispam {
    public Pattern hard, ipPattern;
    public HashMap<Character, Character> mapReplace = Maps.newHashMap();

    public Antispam() {
        // The two config strings are paired by position, so similar_en must be at least as long as
        // similar_ru; a repeated Russian character keeps its last pairing.
        for (int x = 0; x < Main.config.getString("chat.antispam.similar_ru").length(); x++)
            mapReplace.put(Main.config.getString("chat.antispam.similar_ru").charAt(x), Main.config.getString("chat.antispam.similar_en").charAt(x));

        init();
    }

    public void init() {
        // For domains "ab|cd" this builds "a\W?b|c\W?d": no separator goes before the first
        // character, after a '|' or after a '?'.
        StringBuilder domain = new StringBuilder();

        // Allow one optional non-word character between the letters of each domain
        for (char c : Main.config.getString("chat.antispam.domains").toCharArray())
            if (c != '|')
                if (domain.length() < 1 || domain.charAt(domain.length() - 1) == '?' || domain.charAt(domain.length() - 1) == '|')
                    domain.append(c);
                else
                    domain.append("\\W?").append(c);
            else
                domain.append(c);

        // The text is lowercased before matching. A domain only matches when a letter or digit and
        // at least one separator come before it.
        hard = Pattern.compile("(?:[a-zа-я0-9])(?:[^a-zа-я0-9]+)(" + domain.toString() + ")(?:[^a-zа-я0-9]+|\\^|$|i)");
        // Matches four groups of one to three digits joined by one to three non-digits, with
        // lowercase 'l' counted as a digit, so "127,0,0,l" matches.
        ipPattern = Pattern.compile("([0-9l]{1,3}[^0-9l]{1,3}){3}[0-9l]{1,3}");
    }

    public boolean check(Player player, String message) {
        String m = ChatColor.stripColor(message);

        // The address test runs only if the domain test fails, so each call reports at most once.
        return checkHard(player, m) || checkIp(player, m);
    }

    public boolean checkHard(Player player, String message) {
        message = message.toLowerCase();

        // Phrases are removed from the lowercased text with case-sensitive matching, so uppercase
        // entries in config never match.
        for (String str : Main.config.getStringList("chat.antispam.skipped"))
            message = message.replace(str, "");

        for (Map.Entry<Character, Character> r : mapReplace.entrySet())
            message = message.replace(r.getKey(), r.getValue());

        Matcher regex = hard.matcher(message);
        boolean result = regex.find();

        // The reported message is the normalized text, not what the player typed.
        if (result)
            debug(player, message, regex.group());

        return result;
    }

    public boolean checkIp(Player player, String message) {
        Matcher regex = ipPattern.matcher(message);
        boolean result = regex.find();

        if (result)
            debug(player, message, regex.group());

        return result;
    }

    public void debug(Player pl, String message, String reason) {
        // This line reaches only senders with the "*" permission, and the next line sends a copy
        // to the console.
        Bukkit.broadcast(ChatColor.GRAY + "debug | antispam : player == \"" + pl.getName() + "\", msg == \"" + message + "\", reason == \"" + reason + "\"", "*");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "debug | antispam : player == \"" + pl.getName() + "\", msg == \"" + message + "\", reason == \"" + reason + "\"");
    }
}
