/*
 * Builds a Merchant titled "Dorfbewohner" with three enchanted pickaxes and opens it for the
 * player. Each pickaxe is an Item of count 1 with efficiency and unbreaking added and no custom
 * name. It is converted by getItem and paired with a Currency cost for p; the customer is set
 * after the offers are added.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Tools {

	public static void open(Player p) {
		Merchant m = new Merchant();
		m.setTitle("Dorfbewohner");
		
		Item itemWoodPick = new Item(Material.WOOD_PICKAXE, 1);
		// DIG_SPEED is Bukkit's efficiency enchantment; the wood and stone picks share efficiency
		// 1 and unbreaking 1, so they differ only in material and price.
		itemWoodPick.addEnchantment(Enchantment.DIG_SPEED, 1);
		itemWoodPick.addEnchantment(Enchantment.DURABILITY, 1);
		
		Item itemStonePick = new Item(Material.STONE_PICKAXE, 1);
		itemStonePick.addEnchantment(Enchantment.DIG_SPEED, 1);
		itemStonePick.addEnchantment(Enchantment.DURABILITY, 1);
		
		Item itemIronPick = new Item(Material.IRON_PICKAXE, 1);
		// The iron pick jumps to efficiency 3 while keeping unbreaking 1.
		itemIronPick.addEnchantment(Enchantment.DIG_SPEED, 3);
		itemIronPick.addEnchantment(Enchantment.DURABILITY, 1);
		
		// Each tier costs a different currency: 4 bronze, then 2 iron, then 1 gold.
		m.addOffer(new MerchantOffer(Currency.getBronze(p, 4), itemWoodPick.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 2), itemStonePick.getItem()));
		m.addOffer(new MerchantOffer(Currency.getGold(p, 1), itemIronPick.getItem()));
		
		m.setCustomer(p);
		m.openTrading(p);
		
	}
	
}
