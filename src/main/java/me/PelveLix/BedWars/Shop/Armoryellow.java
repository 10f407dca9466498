/*
 * Builds a villager-style trade window that sells yellow-dyed leather armour for bronze and
 * chainmail chestplates in three tiers for iron, then opens it for the given player. Each call
 * creates a fresh Merchant and fresh items, so nothing is shared between players or calls. Prices
 * are built by Currency for the same player who is shown the window.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Armoryellow {
    /**
     * Defines each item's name, enchantments and colour, pairs it with a price in an offer, then
     * binds the merchant to the player and opens trading.
     */
    public static void open(Player player){
        Merchant merchant = new Merchant();
        merchant.setTitle("Dorfbewohner");

        // Only the three leather pieces get this colour; chainmail cannot be dyed in Bukkit, so
        // the chestplates get no colour call.
        Color c = Color.YELLOW;

        Item leatherhelm = new Item(Material.LEATHER_HELMET, 1);
        leatherhelm.setName("Lederhelm");
        leatherhelm.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leatherhelm.addEnchantment(Enchantment.DURABILITY, 1);
        leatherhelm.setLeatherColor(c);
        Item leatherleggins = new Item(Material.LEATHER_LEGGINGS, 1);
        leatherleggins.setName("Lederhose");
        leatherleggins.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leatherleggins.addEnchantment(Enchantment.DURABILITY, 1);
        leatherleggins.setLeatherColor(c);
        Item leatherboots = new Item(Material.LEATHER_BOOTS, 1);
        leatherboots.setName("Lederschuhe");
        leatherboots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leatherboots.addEnchantment(Enchantment.DURABILITY, 1);
        leatherboots.setLeatherColor(c);
        // The three chestplate tiers differ only in Protection level (1, 2, 3); all keep
        // Unbreaking I.
        Item chain1 = new Item(Material.CHAINMAIL_CHESTPLATE, 1);
        chain1.setName("Kettenbrust Lvl 1");
        chain1.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        chain1.addEnchantment(Enchantment.DURABILITY, 1);
        Item chain2 = new Item(Material.CHAINMAIL_CHESTPLATE, 1);
        chain2.setName("Kettenbrust Lvl 2");
        chain2.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
        chain2.addEnchantment(Enchantment.DURABILITY, 1);
        Item chain3 = new Item(Material.CHAINMAIL_CHESTPLATE, 1);
        chain3.setName("Kettenbrust Lvl 3");
        chain3.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        chain3.addEnchantment(Enchantment.DURABILITY, 1);

        // Leather costs 1 bronze each; chestplates cost 1, 3 and 7 iron for levels 1 to 3.
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 1), leatherhelm.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 1), leatherleggins.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 1), leatherboots.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getIron(player, 1), chain1.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getIron(player, 3), chain2.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getIron(player, 7), chain3.getItem()));

        // The customer is set to the same player the window is then opened for.
        merchant.setCustomer(player);
        merchant.openTrading(player);
    }
}
