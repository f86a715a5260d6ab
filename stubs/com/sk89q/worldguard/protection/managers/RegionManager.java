// Stand-in for WorldGuard 6.
package com.sk89q.worldguard.protection.managers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
    private final List<ProtectedRegion> regions = new CopyOnWriteArrayList<>();

    public void addRegion(ProtectedRegion region) { regions.add(region); }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        ApplicableRegionSet set = new ApplicableRegionSet();
        // Every region containing the point is returned in the order it was added; unlike
        // WorldGuard, no global region, priorities or parent regions apply.
        for (ProtectedRegion region : regions) if (region.contains(location)) set.add(region);
        return set;
    }
}
