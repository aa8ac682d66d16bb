/*
 * Keeps named cuboid regions, each stored in protections.yml as two corner strings, and answers
 * whether a location falls inside any of them. All state is static: the file, a YAML config loaded
 * once at class initialisation, the public regions list and the singleton. setRegion writes both
 * corners, saves and then calls loadRegions, which rebuilds the list from the in-memory config.
 * The list starts empty, so isProtected returns false for everything until loadRegions has run.
 */
package me.selsarel.ultimateknockback.protection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ProtectionManager
{
    /**
     * Set at class load, before config, so the plugin instance must exist by then. The path is
     * <data folder>/data/protections.yml.
     */
    private static File protectionsFile = new File(UltimateKnockback.getInstance().getDataFolder() + "/data", "protections.yml");
    /**
     * The file is read only here; later loads use this in-memory copy, not the file on disk.
     */
    private static FileConfiguration config = YamlConfiguration.loadConfiguration(ProtectionManager.protectionsFile);
    public static ArrayList<ProtectionRegion> regions;
    private static ProtectionManager instance;
    
    static {
        ProtectionManager.regions = new ArrayList<>();
        ProtectionManager.instance = new ProtectionManager();
    }
    
    public static ProtectionManager getInstance() {
        return ProtectionManager.instance;
    }
    
    /**
     * Writes the current config to protections.yml; an IOException is only printed.
     */
    private static void saveConfig() {
        try {
            ProtectionManager.config.save(ProtectionManager.protectionsFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public final void setRegion(final String name, final Location loc1, final Location loc2) {
        // Corners are truncated to block coordinates, so an x of 10.7 is stored as 10.
        ProtectionManager.config.set(name + ".1", loc1.getWorld().getName() + ";" + loc1.getBlockX() + ";" + loc1.getBlockY() + ";" + loc1.getBlockZ());
        ProtectionManager.config.set(name + ".2", loc2.getWorld().getName() + ";" + loc2.getBlockX() + ";" + loc2.getBlockY() + ";" + loc2.getBlockZ());
        try {
            ProtectionManager.config.save(ProtectionManager.protectionsFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Rebuilding the whole list makes the new or overwritten region take effect immediately.
        loadRegions();
    }
    
    public final void loadRegions() {
        // Clearing first ensures that repeated calls do not duplicate regions.
        ProtectionManager.regions.clear();
        try {
            // Each top-level key is one region name holding sub-keys "1" and "2".
            for (final String name : ProtectionManager.config.getKeys(false)) {
                ProtectionManager.regions.add(new ProtectionRegion(parseLocation(1, name), parseLocation(2, name)));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Corners are stored as "world;x;y;z"
    private static Location parseLocation(final int id, final String name) {
        // A missing corner key makes getString return null, and the resulting exception reaches
        // loadRegions' catch.
        final String[] split = ProtectionManager.config.getString(name + "." + id).split(";");
        final List<String> parts = new ArrayList<>();
        for (int k = 0; k < split.length; ++k) {
            parts.add(split[k]);
        }
        // For example, "world;10;64;-3" becomes the location (10.0, 64.0, -3.0) in the world named
        // "world"; an unloaded world name gives a null world.
        return new Location(Bukkit.getWorld(parts.get(0)), Double.parseDouble(parts.get(1)), Double.parseDouble(parts.get(2)), Double.parseDouble(parts.get(3)));
    }
    
    /**
     * Scans the regions in list order and returns true at the first one containing the position.
     */
    public static boolean isProtected(final Location pos) {
        for (final ProtectionRegion r : ProtectionManager.regions) {
            if (r.contains(pos)) {
                return true;
            }
        }
        return false;
    }
}
