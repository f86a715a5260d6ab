// Stand-in for PermissionsEx: the users of the permission plugin, by player name.
package ru.tehkode.permissions.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
    private static final Map<String, PermissionUser> users = new ConcurrentHashMap<>();

    public static PermissionUser getUser(Player player) {
        return users.computeIfAbsent(player.getName(), name -> new PermissionUser());
    }
}
