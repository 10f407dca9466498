/*
 * Opens a trade window selling food for bronze, iron and gold to the given player, building a
 * fresh Merchant and fresh items on each call.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Food {
    public static void open(Player player){

        Merchant merchant = new Merchant();
        merchant.setTitle("Dorfbewohner");

        Item Apfel = new Item(Material.APPLE, 1);
        // The item type is cooked porkchop, but it is renamed to show as a steak in the shop.
        Item Steak = new Item(Material.GRILLED_PORK, 1);
        Steak.setName("Steak");
        Item Cake = new Item(Material.CAKE, 1);
        Item GoldenApple = new Item(Material.GOLDEN_APPLE, 1);

        // Prices are 1 and 2 bronze for apple and steak, 1 iron for cake and 2 gold for the golden
        // apple; each sells one item.
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 1), Apfel.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 2), Steak.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getIron(player, 1), Cake.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getGold(player, 2), GoldenApple.getItem()));

        merchant.setCustomer(player);
        merchant.openTrading(player);
    }
}
