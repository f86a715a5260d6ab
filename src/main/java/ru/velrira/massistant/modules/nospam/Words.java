package ru.velrira.massistant.modules.nospam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

import ru.velrira.massistant.Main;

/**
 * Finds the banned words of chat.words.list in a message, ignoring case and colours.
 */
public class Words {
    private List<String> words = new ArrayList<>();

    public Words() {
        // Lowercased once here, so check compares lowercase with lowercase. The list is read only
        // when this object is built.
        for (String word : Main.config.getStringList("chat.words.list"))
            words.add(word.toLowerCase());
    }

    public boolean check(String message) {
        String m = ChatColor.stripColor(message).toLowerCase();

        // Substring match: a banned word inside a longer word also counts. An empty list never
        // matches.
        for (String word : words)
            if (m.contains(word)) return true;

        return false;
    }
}
