/*
 * Opens a trade window selling three bow tiers and arrows for gold to the given player. Each call
 * builds a fresh Merchant and fresh items.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Bows {

    public static void open(Player player){
        Merchant merchant = new Merchant();
        merchant.setTitle("Dorfbewohner");

        Item bow1 = new Item(Material.BOW, 1);
        bow1.setName(ChatColor.AQUA + "Bogen Lvl 1");
        bow1.addEnchantment(Enchantment.ARROW_INFINITE, 1);

        Item bow2 = new Item(Material.BOW, 1);
        bow2.setName(ChatColor.AQUA + "Bogen Lvl 2");
        bow2.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        bow2.addEnchantment(Enchantment.ARROW_DAMAGE, 1);

        Item bow3 = new Item(Material.BOW, 1);
        bow3.setName(ChatColor.AQUA + "Bogen Lvl 3");
        bow3.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        bow3.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        bow3.addEnchantment(Enchantment.ARROW_KNOCKBACK, 1);

        // A single arrow is sold; with Infinity on every bow tier, one arrow in the inventory is
        // enough to keep shooting.
        Item arrow = new Item(Material.ARROW, 1);

        // Prices rise 3, 7, 13 gold across the tiers; the arrow costs 1 gold.
        merchant.addOffer(new MerchantOffer(Currency.getGold(player, 3), bow1.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getGold(player, 7), bow2.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getGold(player, 13), bow3.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getGold(player, 1), arrow.getItem()));

        merchant.setCustomer(player);
        merchant.openTrading(player);

    }
}
