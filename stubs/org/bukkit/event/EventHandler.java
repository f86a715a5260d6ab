// Stand-in for Bukkit 1.8.8.
package org.bukkit.event;

import java.lang.annotation.*;

/**
 * Unlike Bukkit, there is no priority or ignoreCancelled here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
