// Stand-in for WorldGuard 6: a box of blocks, from min to max inclusive, with its member names.
package com.sk89q.worldguard.protection.regions;

import java.util.*;

import org.bukkit.Location;

public class ProtectedRegion {
    private final int[] min, max;
    private final Set<String> members;

    public ProtectedRegion(int[] min, int[] max, String... members) {
        this.min = min;
        this.max = max;
        this.members = new HashSet<>(Arrays.asList(members));
    }

    public Set<String> getMembers() { return members; }

    public boolean contains(Location location) {
        double[] point = {location.getX(), location.getY(), location.getZ()};
        for (int i = 0; i < 3; i++) if (Math.floor(point[i]) < min[i] || Math.floor(point[i]) > max[i]) return false;
        return true;
    }
}
