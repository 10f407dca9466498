/*
 * Wraps one Bukkit ItemStack and sets its name, enchantments, leather colour or potion data step
 * by step. Callers finish with getItem to take the stack.
 */
package me.PelveLix.BedWars.Shop.API;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Item {

    private ItemStack item;

    public Item(Material material, int amount){
        this.item = new ItemStack(material, amount);
    }

    public void setName(String name){
        // The meta is a separate object, so it must be written back with setItemMeta or the new
        // name is lost.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
    }

    public void addEnchantment(Enchantment enchantment, int level){
        // Unsafe enchanting skips the checks on item type and maximum level.
        item.addUnsafeEnchantment(enchantment, level);
    }

    public void setLeatherColor(Color color){
        // The item must be leather armour, or this cast throws a ClassCastException.
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setColor(color);
        item.setItemMeta(meta);
    }

    public void setPotion(int data){
        // The potion kind is stored as the durability value, narrowed to a short.
        item.setDurability((short) data);
    }

    public ItemStack getItem(){
        return item;
    }
}
