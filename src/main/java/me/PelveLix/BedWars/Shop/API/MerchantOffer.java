/*
 * Turns a Bukkit price and result into a server trade recipe for Merchant.
 */
package me.PelveLix.BedWars.Shop.API;

import net.minecraft.server.v1_8_R3.MerchantRecipe;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class MerchantOffer {

    /**
     * Package-private so Merchant.addOffer can read the recipe directly.
     */
    MerchantRecipe recipe;

    public MerchantOffer(ItemStack price, ItemStack result){
        this.recipe = new MerchantRecipe(CraftItemStack.asNMSCopy(price), CraftItemStack.asNMSCopy(result));
    }
}
