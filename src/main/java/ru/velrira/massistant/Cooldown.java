package ru.velrira.massistant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-player waits by key ("chat", "cmd:msg"): each keeps the moment it ends.
 */
public class Cooldown {
	/**
	 * Keys join the player name and the key with a space, so "Bob" and "chat" give "Bob chat".
	 */
	private static Map<String, Long> ends = new ConcurrentHashMap<>();

	public static void set(String name, String key, long millis) {
		ends.put(name + " " + key, System.currentTimeMillis() + millis);
	}

	public static boolean has(String name, String key) {
		return left(name, key) > 0;
	}

	/**
	 * Whole seconds still to wait, rounded up; 0 when the wait is over.
	 */
	public static long left(String name, String key) {
		long left = ends.getOrDefault(name + " " + key, 0L) - System.currentTimeMillis();
		// Rounds up: 1500 ms left gives 2, 1 ms gives 1. A key that was never set gives 0.
		return left > 0 ? (left + 999) / 1000 : 0;
	}
}
