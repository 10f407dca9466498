/*
 * Opens a trade window of building blocks for the given player, each offer selling a fixed stack
 * for bronze or iron, with a fresh Merchant built per call.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Blocks {
    public static void open(Player player){
        Merchant merchant = new Merchant();
        merchant.setTitle("Dorfbewohner");

        // The second constructor argument is the stack size the buyer receives, so prices are per
        // stack, not per block.
        Item sandstone = new Item(Material.SANDSTONE, 2);
        Item endstone = new Item(Material.ENDER_STONE, 1);
        Item ironblock = new Item(Material.IRON_BLOCK, 1);
        Item glowstone = new Item(Material.GLOWSTONE, 4);
        Item glass = new Item(Material.GLASS, 4);

        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 1), sandstone.getItem()));
        // Worked example: glowstone gives 4 blocks for 15 bronze, about 3.75 bronze each, while
        // sandstone gives 2 blocks for 1 bronze; only the iron block costs iron.
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 7), endstone.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getIron(player, 3), ironblock.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 15), glowstone.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getBronze(player, 4), glass.getItem()));

        merchant.setCustomer(player);
        merchant.openTrading(player);
    }
}
