/*
 * Builds a Merchant titled "Dorfbewohner" selling four enchanted melee weapons and opens it for
 * the player. Each weapon is an Item of count 1 that receives enchantments through addEnchantment
 * before getItem converts it into the offer result. Prices come from Currency for p, rising from 8
 * bronze for the stick to 5 gold for the iron sword.
 */
package me.PelveLix.BedWars.Shop;

import me.PelveLix.BedWars.Shop.API.Currency;
import me.PelveLix.BedWars.Shop.API.Item;
import me.PelveLix.BedWars.Shop.API.Merchant;
import me.PelveLix.BedWars.Shop.API.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Swords {

	public static void open(Player p) {
		Merchant m = new Merchant();
		m.setTitle("Dorfbewohner");
		
		Item itemStick = new Item(Material.STICK, 1);
		itemStick.setName("Knüppel");
		// Unlike the swords, the stick gets only knockback 1 and no sharpness.
		itemStick.addEnchantment(Enchantment.KNOCKBACK, 1);
		
		Item itemGoldSwordLvl1 = new Item(Material.GOLD_SWORD, 1);
		itemGoldSwordLvl1.setName("Goldschwert Lvl 1");
		// DAMAGE_ALL is Bukkit's sharpness enchantment and DURABILITY is unbreaking.
		itemGoldSwordLvl1.addEnchantment(Enchantment.DAMAGE_ALL, 1);
		itemGoldSwordLvl1.addEnchantment(Enchantment.DURABILITY, 1);
		
		Item itemGoldSwordLvl2 = new Item(Material.GOLD_SWORD, 1);
		itemGoldSwordLvl2.setName("Goldschwert Lvl 2");
		// Level 2 differs from level 1 only in sharpness 2 instead of 1, and it costs 3 iron
		// instead of 1.
		itemGoldSwordLvl2.addEnchantment(Enchantment.DAMAGE_ALL, 2);
		itemGoldSwordLvl2.addEnchantment(Enchantment.DURABILITY, 1);
		
		Item itemIronSword = new Item(Material.IRON_SWORD, 1);
		// The iron sword keeps its default name and combines both golden-sword traits with the
		// stick's knockback.
		itemIronSword.addEnchantment(Enchantment.DAMAGE_ALL, 2);
		itemIronSword.addEnchantment(Enchantment.DURABILITY, 1);
		itemIronSword.addEnchantment(Enchantment.KNOCKBACK, 1);
		
		// Offers appear in the order added, cheapest currency first.
		m.addOffer(new MerchantOffer(Currency.getBronze(p, 8), itemStick.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 1), itemGoldSwordLvl1.getItem()));
		m.addOffer(new MerchantOffer(Currency.getIron(p, 3), itemGoldSwordLvl2.getItem()));
		m.addOffer(new MerchantOffer(Currency.getGold(p, 5), itemIronSword.getItem()));
		
		m.setCustomer(p);
		m.openTrading(p);
		
	}
	
}
