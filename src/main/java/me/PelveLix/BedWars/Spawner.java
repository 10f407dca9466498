/*
 * Records resource spawner positions in spawns.yml and drops bronze, iron and gold items at them
 * on repeating timers. setSpawner appends a numbered entry under a path key and bumps that path's
 * count; spawn reads the same count and walks entries 1 to count. Both reread the file on each
 * call, so spawners added during play take effect on the next timer run. startSpawners must be
 * called once to begin the drops.
 */
package me.PelveLix.BedWars;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Spawner {

    /**
     * Used only as the owning plugin when scheduling the repeating tasks.
     */
    private Main plugin;

    public Spawner(Main plugin){
        this.plugin = plugin;
    }

    /**
     * Appends a location under the given path and returns its new index. Example: with path "gold"
     * and amount 2 stored, amount becomes 3 and world, x, y and z are written under "gold.3". A
     * missing amount reads as 0, so the first entry gets index 1.
     */
    public Integer setSpawner(String path, Location location){
        File file = new File("plugins//BedWars//spawns.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        int i = cfg.getInt(path + ".amount");
        i = i + 1;
        cfg.set(path + ".amount", i);
        cfg.set(path + "."+i+".world", location.getWorld().getName());
        cfg.set(path + "."+i+".x", location.getX());
        cfg.set(path + "."+i+".y", location.getY());
        cfg.set(path + "."+i+".z", location.getZ());
        // A failed save only prints the stack trace; the index is still returned even though
        // nothing was written.
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Drops one copy of the item at every stored location for the path; with amount 0 or no entry,
     * the loop does not run and nothing drops.
     */
    private void spawn(String path, ItemStack item){
        File file = new File("plugins//BedWars//spawns.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        int i = cfg.getInt(path + ".amount");
        int o = 1;
        // Runs o from 1 through i inclusive, matching the 1-based indexes setSpawner writes.
        while (o < i+1){
            String world = cfg.getString(path + "."+o+".world");
            double x = cfg.getDouble(path +"."+ o + ".x");
            double y = cfg.getDouble(path + "."+ o + ".y");
            double z = cfg.getDouble(path + "."+ o + ".z");
            Location location = new Location(Bukkit.getWorld(world), x ,y ,z);
            location.getWorld().dropItemNaturally(location, item);
            o = o+1;
        }
    }

    /**
     * Schedules three independent repeating tasks on the main thread; delay and period are in
     * ticks (20 per second): bronze every second, iron every 10 seconds, gold every 30 seconds.
     */
    public void startSpawners(){
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                // A new named stack is built on every run; the section-sign prefix is Minecraft's
                // colour code for the display name.
                ItemStack bronze = new ItemStack(Material.CLAY_BRICK);
                ItemMeta meta = bronze.getItemMeta();
                meta.setDisplayName("§cBronze");
                bronze.setItemMeta(meta);
                // The path strings here must match those passed to setSpawner, or those spawners
                // never drop anything.
                spawn("bronze", bronze);
            }
        }, 20, 20);

        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                ItemStack gold = new ItemStack(Material.GOLD_INGOT);
                ItemMeta meta = gold.getItemMeta();
                meta.setDisplayName("§6Gold");
                gold.setItemMeta(meta);
                spawn("gold", gold);
            }
        }, 600, 600);

        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                ItemStack iron = new ItemStack(Material.IRON_INGOT);
                ItemMeta meta = iron.getItemMeta();
                meta.setDisplayName("§7Eisen");
                iron.setItemMeta(meta);
                // Iron uses the path key "eisen", not "iron", so iron spawners must be stored
                // under that key.
                spawn("eisen", iron);
            }
        }, 200, 200);
    }
}
