// Stand-in for Bukkit 1.8.8.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
