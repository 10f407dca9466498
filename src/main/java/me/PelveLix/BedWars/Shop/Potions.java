/*
 * Builds a Merchant titled "Dorfbewohner" with four potion offers and opens it for the player.
 * Each potion is an Item of count 1 that setPotion configures, and getItem turns it into the offer
 * result. Each result is paired with a Currency cost for p, and the customer is set only after all
 * offers exist.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Potions {

	public static void open(Player p) {
		Merchant m = new Merchant();
		m.setTitle("Dorfbewohner");
		
		Item itemHealLvl1 = new Item(Material.POTION, 1);
		itemHealLvl1.setName("Heilung Lvl 1");
		// The integer given to setPotion selects this bottle's potion kind; each of the four items
		// gets its own value.
		itemHealLvl1.setPotion(8197);
		
		Item itemHealLvl2 = new Item(Material.POTION, 1);
		itemHealLvl2.setName("Heilung Lvl 2");
		itemHealLvl2.setPotion(8229);
		
		Item itemSpeed = new Item(Material.POTION, 1);
		itemSpeed.setName("Schnelligkeit");
		itemSpeed.setPotion(8194);
		
		Item itemStrength = new Item(Material.POTION, 1);
		itemStrength.setName("Stärke");
		itemStrength.setPotion(8201);
		
		// The first MerchantOffer argument is what Currency returns for p and a count (here 3
		// iron); offers are listed in the order added.
		m.addOffer(new MerchantOffer(Currency.getIron(p, 3), itemHealLvl1.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 5), itemHealLvl2.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 7), itemSpeed.getItem()));
		m.addOffer(new MerchantOffer(Currency.getGold(p, 7), itemStrength.getItem()));
		
		// The customer is set and trading opened last, so the player sees the complete offer list.
		m.setCustomer(p);
		m.openTrading(p);
		
	}
	
}
