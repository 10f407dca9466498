/*
 * Builds a one-row, nine-slot chest menu titled "Shop" and opens it for the given player. Its nine
 * icons stand for shop categories: blocks, armor, pickaxes, swords, bows, food, chests, potions
 * and special items. Each call to the static open method creates fresh icon stacks and gives each
 * one a coloured German display name and one or two lore lines. It then writes the meta back onto
 * each stack, adds the stacks to the inventory in a fixed order and finally shows that inventory.
 */
package me.PelveLix.BedWars.Shop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemShop {

	ItemStack blocks = new ItemStack(Material.SANDSTONE);
	ItemStack armor = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
	ItemStack tools = new ItemStack(Material.STONE_PICKAXE);
	ItemStack swords = new ItemStack(Material.GOLD_SWORD);
	ItemStack bows = new ItemStack(Material.BOW);
	ItemStack food = new ItemStack(Material.APPLE);
	ItemStack chests = new ItemStack(Material.CHEST);
	ItemStack potions = new ItemStack(Material.POTION);
	ItemStack special = new ItemStack(Material.TNT);
	
	
	public static void open(Player p) {
		// The player is the holder, and the size of 9 is one full row, matching the nine icons
		// added below; Bukkit chest inventory sizes must be a multiple of 9.
		Inventory inv = Bukkit.createInventory(p, 9, "Shop");
		
		// These locals are built anew on every call, so each opened menu gets its own stacks.
		ItemStack blocks = new ItemStack(Material.SANDSTONE);
		ItemStack armor = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		ItemStack tools = new ItemStack(Material.STONE_PICKAXE);
		ItemStack swords = new ItemStack(Material.GOLD_SWORD);
		ItemStack bows = new ItemStack(Material.BOW);
		ItemStack food = new ItemStack(Material.APPLE);
		ItemStack chests = new ItemStack(Material.CHEST);
		ItemStack potions = new ItemStack(Material.POTION);
		ItemStack special = new ItemStack(Material.TNT);
	
		// getItemMeta returns a copy of the stack's meta, so the name and lore edits below only
		// take effect once written back with setItemMeta.
		ItemMeta blocksMeta = blocks.getItemMeta();
		ItemMeta armorMeta = armor.getItemMeta();
		ItemMeta toolsMeta = tools.getItemMeta();
		ItemMeta swordsMeta = swords.getItemMeta();
		ItemMeta bowsMeta = bows.getItemMeta();
		ItemMeta foodMeta = food.getItemMeta();
		ItemMeta chestsMeta = chests.getItemMeta();
		ItemMeta potionsMeta = potions.getItemMeta();
		ItemMeta specialMeta = special.getItemMeta();
		
		// Each name is prefixed with a ChatColor code, which the client uses to colour that item's
		// name.
		blocksMeta.setDisplayName(ChatColor.WHITE+"Blöcke");
		armorMeta.setDisplayName(ChatColor.AQUA+"Rüstung");
		toolsMeta.setDisplayName(ChatColor.YELLOW+"Spitzhacken");
		swordsMeta.setDisplayName(ChatColor.DARK_RED+"Schwerter");
		bowsMeta.setDisplayName(ChatColor.GREEN+"Boegen");
		foodMeta.setDisplayName(ChatColor.BLUE+"Nahrung");
		chestsMeta.setDisplayName(ChatColor.DARK_PURPLE+"Kisten");
		potionsMeta.setDisplayName(ChatColor.AQUA+"Tränke");
		specialMeta.setDisplayName(ChatColor.GOLD+"Spezial");		
	
		List<String> blocksLore = new ArrayList<>();
		List<String> armorLore = new ArrayList<>();
		List<String> toolsLore = new ArrayList<>();
		List<String> swordsLore = new ArrayList<>();
		List<String> bowsLore = new ArrayList<>();
		List<String> foodLore = new ArrayList<>();
		List<String> chestsLore = new ArrayList<>();
		List<String> potionsLore = new ArrayList<>();
		List<String> specialLore = new ArrayList<>();
		
		// The leading "§3" is a section-sign colour code for the line; each list entry becomes one
		// tooltip line, so tools and food show two lines.
		blocksLore.add("§3Hier findest du alles was du zum bauen brauchst");
		armorLore.add("§3Schütze dich gegen Gegner !");
		toolsLore.add("§3Baue Blöcke deines Gegners ab");
		toolsLore.add("§3Helfen dir auch beim Bett abbauen");
		swordsLore.add("§3Greife deine Gegner an und schubs sie runter");
		bowsLore.add("§3Schiesse deine Feinde von ihren Blöcken");
		foodLore.add("§3Mit Nahrung kannst du deinen Hunger stillen");
		foodLore.add("§3Wichtig zum Leben wiederherstellen");
		chestsLore.add("§3In Kisten kannst du Resourcen sammeln");
		potionsLore.add("§3Nutze Tränke um dir Vorteile zu verschaffen");
		specialLore.add("§3Nette Sachen die man sicher mal brauchen kann");
		
		blocksMeta.setLore(blocksLore);
		armorMeta.setLore(armorLore);
		toolsMeta.setLore(toolsLore);
		swordsMeta.setLore(swordsLore);
		bowsMeta.setLore(bowsLore);
		foodMeta.setLore(foodLore);
		chestsMeta.setLore(chestsLore);
		potionsMeta.setLore(potionsLore);
		specialMeta.setLore(specialLore);
		
		// Without these calls the stacks would keep their default names and have no lore.
		blocks.setItemMeta(blocksMeta);
		armor.setItemMeta(armorMeta);
		tools.setItemMeta(toolsMeta);
		swords.setItemMeta(swordsMeta);
		bows.setItemMeta(bowsMeta);
		food.setItemMeta(foodMeta);
		chests.setItemMeta(chestsMeta);
		potions.setItemMeta(potionsMeta);
		special.setItemMeta(specialMeta);
		
		// addItem fills the first free slots in argument order, so blocks lands in slot 0 and
		// special in slot 8; exactly nine items fit nine slots, so nothing is left over.
		inv.addItem(blocks, armor, tools, swords, bows, food, chests, potions, special);
		
		p.openInventory(inv);
	
	}
	
}
