// Stand-in for WorldGuard 6: regions per world, and who may build where.
package com.sk89q.worldguard.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class WorldGuardPlugin extends JavaPlugin {
    private final Map<World, RegionManager> managers = new ConcurrentHashMap<>();

    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world, key -> new RegionManager());
    }

    /** A player can build where no region lies, or where he is a member of every region. */
    public boolean canBuild(Player player, Block block) {
        // Flags and bypass permissions are ignored here, unlike WorldGuard.
        for (ProtectedRegion region : getRegionManager(block.getWorld()).getApplicableRegions(block.getLocation()))
            if (!region.getMembers().contains(player.getName())) return false;
        return true;
    }
}
