/*
 * Builds the three named currency item stacks, the same items the spawner drops, so shop prices
 * match those drops.
 */
package me.PelveLix.BedWars.Shop.API;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Currency {

    public static ItemStack getBronze(Player player, int amount){
        return get(Material.CLAY_BRICK, "§cBronze", amount);
    }

    /**
     * The name strings begin with a section-sign formatting code that sets the displayed colour.
     */
    public static ItemStack getIron(Player player, int amount){
        return get(Material.IRON_INGOT, "§7Eisen", amount);
    }

    public static ItemStack getGold(Player player, int amount){
        return get(Material.GOLD_INGOT, "§6Gold", amount);
    }

    //Gleiche Items wie die, die der Spawner droppt
    private static ItemStack get(Material material, String name, int amount){
        // Each call makes a new stack with the given amount, so callers can put it in an offer
        // without sharing it.
        Item item = new Item(material, amount);
        item.setName(name);
        return item.getItem();
    }
}
