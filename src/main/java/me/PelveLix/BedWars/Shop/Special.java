/*
 * Builds a Merchant titled "Dorfbewohner" with six utility offers and opens it for the player. The
 * offers are a ladder, cobweb, fishing rod, flint and steel, TNT and an ender pearl, each an Item
 * of count 1. Every item is converted by getItem and paired with a bronze, iron or gold cost from
 * Currency for p. Offers are added in this order before p is set as customer and trading opens.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Special {

	public static void open(Player p) {
		Merchant m = new Merchant();
		m.setTitle("Dorfbewohner");
		
		Item itemLadder = new Item(Material.LADDER, 1);
		Item itemCobweb = new Item(Material.WEB, 1);
		// Only the cobweb gets a custom name; the other five keep their default item names.
		itemCobweb.setName("Spinnenweben");
		Item itemFishingRod = new Item(Material.FISHING_ROD, 1);
		Item itemFlintAndSteel = new Item(Material.FLINT_AND_STEEL, 1);
		Item itemTNT = new Item(Material.TNT, 1);
		Item itemEnderPearl = new Item(Material.ENDER_PEARL, 1);
		
		m.addOffer(new MerchantOffer(Currency.getBronze(p, 1), itemLadder.getItem()));
		// At sixteen bronze for one web, this is the dearest bronze offer here; the ladder costs
		// only one.
		m.addOffer(new MerchantOffer(Currency.getBronze(p, 16), itemCobweb.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 5), itemFishingRod.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 7), itemFlintAndSteel.getItem()));
		// Gold prices range from 3 for TNT up to 13 for the ender pearl, the highest price in this
		// shop.
		m.addOffer(new MerchantOffer(Currency.getGold(p, 3), itemTNT.getItem()));
		m.addOffer(new MerchantOffer(Currency.getGold(p, 13), itemEnderPearl.getItem()));
		
		m.setCustomer(p);
		m.openTrading(p);
		
	}
	
}
