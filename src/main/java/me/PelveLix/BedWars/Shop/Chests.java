/*
 * Opens a trade window selling a plain chest for iron and an ender chest, named as a team chest,
 * for gold to the given player.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Chests {

    public static void open(Player player){
        Merchant merchant = new Merchant();
        merchant.setTitle("Dorfbewohner");

        Item chest = new Item(Material.CHEST, 1);
        chest.setName("Kiste");
        Item enderchest = new Item(Material.ENDER_CHEST, 1);
        enderchest.setName("Team Kiste");

        // Each offer sells one item; the chest costs 1 iron and the ender chest 1 gold.
        merchant.addOffer(new MerchantOffer(Currency.getIron(player, 1), chest.getItem()));
        merchant.addOffer(new MerchantOffer(Currency.getGold(player, 1), enderchest.getItem()));

        merchant.setCustomer(player);
        merchant.openTrading(player);
    }

}
