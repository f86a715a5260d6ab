/*
 * Remembers each player's recent chat lines so the same line can be refused within a configured
 * number of seconds. check() looks up the player's list, and findEquals() prunes expired entries
 * while searching it. When no match is found, check() appends the new line. A repeated line is not
 * re-recorded, so the window runs from the first send. With a 10-second window, "hi" at 0 s is
 * recorded, "hi" at 5 s returns true, and "hi" at 12 s finds the entry pruned, returns false and
 * records it again.
 */
package ru.velrira.massistant.modules.chat;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

import ru.velrira.massistant.Main;

public class Repeat {

    /**
     * Keyed weakly by Player object, so a player's list goes once they leave and the object is
     * collected.
     */
    private static WeakHashMap<Player, ArrayList<Repeat>> hash = new WeakHashMap<>();
    private String message;
    /**
     * Wall-clock milliseconds at which the message was recorded.
     */
    private long time;

    public Repeat(String message, long time) {
        this.message = message;
        this.time = time;
    }

    /**
     * Walks the whole list rather than stopping at the first match, so every expired entry is
     * removed on each call. Returns the last unexpired entry whose text is equal, or null.
     */
    private static Repeat findEquals(ArrayList<Repeat> list, String message) {
        Repeat result = null;
        Iterator<Repeat> iterator = list.iterator();

        while (iterator.hasNext()) {
            Repeat r = iterator.next();

            // The configured window is in seconds, so it is scaled to milliseconds before being
            // compared with the current time.
            if (r.time + Main.config.getInt("chat.repeat.time") * 1000 < System.currentTimeMillis()) {
                iterator.remove();
                continue;
            }

            if (r.message.equals(message)) result = r;
        }

        return result;
    }

    /**
     * Synchronized because chat events arrive off the main thread and the shared map and lists are
     * not thread-safe.
     */
    public static synchronized boolean check(Player pl, String message) {
        ArrayList<Repeat> r = hash.get(pl);
        if (r == null) {
            hash.put(pl, Lists.newArrayList(new Repeat(message, System.currentTimeMillis())));
            return false;
        } else {
            Repeat x = findEquals(r, message);
            if (x != null) return true;
            else {
                r.add(new Repeat(message, System.currentTimeMillis()));
                return false;
            }
        }
    }
}
