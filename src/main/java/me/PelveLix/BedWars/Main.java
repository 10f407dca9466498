/*
 * Runs a four-team bed-defence minigame on one server: joiners go into a lobby list, pick a team
 * from a wool menu opened by a bed item, and a once-per-second countdown in the shared field high
 * moves everyone to team spawns when it reaches zero with at least five players online. The value
 * of high is also the phase switch: while it is non-zero, damage, hunger, drops and block breaking
 * are cancelled, and once it is zero chat becomes team-only. All handlers share the five player
 * lists, and every position is read afresh from plugins/BedWars/spawns.yml under BedWars.Lobby,
 * BedWars.<Team> for spawns and BedWars.Betten.<Team> for beds. A dying player whose bed block is
 * gone is kicked and removed from the teams, and once at most one team still has members the
 * server is either reloaded with a world reset command or shut down, depending on the restart
 * config flag.
 */
package me.PelveLix.BedWars;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import me.PelveLix.BedWars.Shop.Armorblue;
import me.PelveLix.BedWars.Shop.Armorgreen;
import me.PelveLix.BedWars.Shop.Armorred;
import me.PelveLix.BedWars.Shop.Armoryellow;
import me.PelveLix.BedWars.Shop.Blocks;
import me.PelveLix.BedWars.Shop.Bows;
import me.PelveLix.BedWars.Shop.Chests;
import me.PelveLix.BedWars.Shop.Food;
import me.PelveLix.BedWars.Shop.ItemShop;
import me.PelveLix.BedWars.Shop.Potions;
import me.PelveLix.BedWars.Shop.Special;
import me.PelveLix.BedWars.Shop.Swords;
import me.PelveLix.BedWars.Shop.Tools;
import me.PelveLix.BedWars.cmd.cmd_setbluebed1;
import me.PelveLix.BedWars.cmd.cmd_setbluespawn1;
import me.PelveLix.BedWars.cmd.cmd_setgreenbed1;
import me.PelveLix.BedWars.cmd.cmd_setgreenspawn1;
import me.PelveLix.BedWars.cmd.cmd_setlobbyspawn;
import me.PelveLix.BedWars.cmd.cmd_setredbed1;
import me.PelveLix.BedWars.cmd.cmd_setredspawn1;
import me.PelveLix.BedWars.cmd.cmd_setyellowbed1;
import me.PelveLix.BedWars.cmd.cmd_setyellowspawn1;
import me.PelveLix.BedWars.cmd.cmd_spawner;
import me.PelveLix.BedWars.cmd.cmd_vote;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Acts both as the plugin entry point and as the single listener registered in onEnable, so every
 * handler below reads and writes the same instance fields.
 */
public class Main extends JavaPlugin implements Listener{

	public Inventory inv = null;

	/**
	 * Seconds left in the lobby countdown, starting at 60 and set back to 60 when too few players
	 * are online. Other handlers treat any non-zero value as the lobby phase and zero as the
	 * running game, so changing this value also changes which rules apply.
	 */
	int high = 60;
	int scoreboardrefresh = 1;
	int down = 1;
	/**
	 * Task id returned by scheduleSyncRepeatingTask, kept so the countdown task can cancel itself
	 * once high reaches zero.
	 */
	int countdown;
	/**
	 * Players not yet in a team; filled on join and emptied by a team pick in the menu or by
	 * tpteamspawn at game start.
	 */
	public ArrayList<Player> lobby = new ArrayList<Player>();
	/**
	 * Team membership lists, each capped at four by the menu and by tpteamspawn. The menu removes
	 * a player from every list before adding them, so a pick there leaves the player in exactly
	 * one list.
	 */
	public ArrayList<Player> blau = new ArrayList<Player>();
	public ArrayList<Player> rot = new ArrayList<Player>();
	public ArrayList<Player> gelb = new ArrayList<Player>();
	public ArrayList<Player> gruen = new ArrayList<Player>();

	/**
	 * voted, maps and votes are used by cmd_vote, which receives this instance; onEnable fills
	 * maps with three arena names and gives each a vote count of zero.
	 */
	public ArrayList<String> voted = new ArrayList<String>();
	public ArrayList<String> maps = new ArrayList<String>();

	public HashMap<String, Integer> votes = new HashMap<String, Integer>();
	
	/**
	 * The message texts are read from config.yml in field initializers, which run when the plugin
	 * object is constructed, before onEnable. They keep their raw & color codes and are translated
	 * at each use, except prefix, which onEnable translates once and pads with a trailing space.
	 */
	public String prefix = this.getConfig().getString("messages.prefix");
	String choose_team = this.getConfig().getString("messages.choose_team");
	String team_blue = this.getConfig().getString("messages.team_blue");
	String team_red = this.getConfig().getString("messages.team_red");
	String team_yellow = this.getConfig().getString("messages.team_yellow");
	String team_green = this.getConfig().getString("messages.team_green");
	String join_blue = this.getConfig().getString("messages.join_blue");
	String join_red = this.getConfig().getString("messages.join_red");
	String join_yellow = this.getConfig().getString("messages.join_yellow");
	String join_green = this.getConfig().getString("messages.join_green");
	String join_message_prefix = this.getConfig().getString("messages.join_message_prefix");
	String join_message_suffix = this.getConfig().getString("messages.join_message_suffix");
	String error_no_spawn = this.getConfig().getString("messages.error_no_spawn");
	String leave_message_prefix = this.getConfig().getString("messages.leave_message_prefix");
	String leave_message_suffix = this.getConfig().getString("messages.leave_message_suffix");
	String item_choose_team = this.getConfig().getString("messages.item_choose_team");
	/**
	 * killed carries the %Player% and %Killer% placeholders and death carries %Player%; onDeath
	 * replaces them with display names.
	 */
	String killed = this.getConfig().getString("messages.killed");
	String death = this.getConfig().getString("messages.death");
	String countdown_60 = this.getConfig().getString("messages.countdown_60");
	String countdown_30 = this.getConfig().getString("messages.countdown_30");
	String countdown_15 = this.getConfig().getString("messages.countdown_15");
	String countdown_10 = this.getConfig().getString("messages.countdown_10");
	String countdown_5 = this.getConfig().getString("messages.countdown_5");
	String countdown_4 = this.getConfig().getString("messages.countdown_4");
	String countdown_3 = this.getConfig().getString("messages.countdown_3");
	String countdown_2 = this.getConfig().getString("messages.countdown_2");
	String countdown_1 = this.getConfig().getString("messages.countdown_1");
	String game_start = this.getConfig().getString("messages.game_start");
	String not_enough_players = this.getConfig().getString("messages.not_enough_players");
	String countdown_restart = this.getConfig().getString("messages.countdown_restart");
	String no_respawn = this.getConfig().getString("messages.no_respawn");
	String destroy_own_bed = this.getConfig().getString("messages.destroy_own_bed");
	String destroy_blue_bed = this.getConfig().getString("messages.destroy_blue_bed");
	String destroy_red_bed = this.getConfig().getString("messages.destroy_red_bed");
	String destroy_yellow_bed = this.getConfig().getString("messages.destroy_yellow_bed");
	String destroy_green_bed = this.getConfig().getString("messages.destroy_green_bed");
	String no_permission = this.getConfig().getString("messages.no_permission");
	
	/**
	 * Order matters here: the remote check in loadConfig runs first, so a RuntimeException from it
	 * leaves onEnable before any command or listener is registered.
	 */
	public void onEnable(){
		loadConfig();
		// These two log lines still use the raw prefix, because the color translation happens
		// further down.
		System.out.println(prefix+" BedWars Version "+this.getDescription().getVersion()+" enabled!");
		System.out.println(prefix+"All rights reserved by SampleCreator");
		
		this.getCommand("setlobbyspawn").setExecutor(new cmd_setlobbyspawn());
		this.getCommand("setbluespawn1").setExecutor(new cmd_setbluespawn1());
		this.getCommand("setredspawn1").setExecutor(new cmd_setredspawn1());
		this.getCommand("setyellowspawn1").setExecutor(new cmd_setyellowspawn1());
		this.getCommand("setgreenspawn1").setExecutor(new cmd_setgreenspawn1());
		
		this.getCommand("setbluebed1").setExecutor(new cmd_setbluebed1());
		this.getCommand("setredbed1").setExecutor(new cmd_setredbed1());
		this.getCommand("setyellowbed1").setExecutor(new cmd_setyellowbed1());
		this.getCommand("setgreenbed1").setExecutor(new cmd_setgreenbed1());
		
		// Only spawner and vote get the plugin instance; vote needs it for the shared map and vote
		// fields.
		this.getCommand("spawner").setExecutor(new cmd_spawner(this));
		this.getCommand("vote").setExecutor(new cmd_vote(this));
		
		getServer().getPluginManager().registerEvents(this, this);
		// The countdown is scheduled before prefix is translated, but a sync task cannot run until
		// onEnable has returned on the main thread, so the first broadcast already sees the
		// translated prefix.
		lobbytime();
		prefix = ChatColor.translateAlternateColorCodes('&', prefix)+" ";
		// Writes config.yml with the bundled default keys included.
		loadConfig1();
		
		// Opens the server to joiners for the lobby; the countdown turns the whitelist back on
		// once a game starts.
		Bukkit.getServer().setWhitelist(false);
		
		// Registers three selectable arenas, each starting with zero votes.
		maps.add("arena0");
		maps.add("arena1");
		maps.add("arena2");
		for(String map : maps){
			votes.put(map, 0);
		}
		
		//World automatisch speichern deaktivieren
		for(World world : Bukkit.getWorlds()){
			world.setAutoSave(false);
		}
	}
	
	/**
	 * Unloads each loaded world with the save flag set to true when the plugin stops.
	 */
	public void onDisable(){
		for(World world : Bukkit.getWorlds()){
			Bukkit.getServer().unloadWorld(world.getName(), true);
		}
	}
	
	/**
	 * Builds a fresh nine-slot menu on each call, titled with the translated choose_team text,
	 * which onInvClick matches by title. Wool sits at slots 0, 3, 5 and 8 with damage values 11,
	 * 14, 4 and 13 for blue, red, yellow and green, and each label shows the live count out of
	 * four, for example the team_blue text followed by §73/4 when blau holds three players.
	 */
	public void GUI(Player p){
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&',choose_team));
		inv.setItem(0, createItemStack(Material.WOOL, 1, 11, ChatColor.translateAlternateColorCodes('&',team_blue)+" §7"+blau.size()+"/4"));
		inv.setItem(3, createItemStack(Material.WOOL, 1, 14, ChatColor.translateAlternateColorCodes('&',team_red)+" §7"+rot.size()+"/4"));
		inv.setItem(5, createItemStack(Material.WOOL, 1, 4, ChatColor.translateAlternateColorCodes('&',team_yellow)+" §7"+gelb.size()+"/4"));
		inv.setItem(8, createItemStack(Material.WOOL, 1, 13, ChatColor.translateAlternateColorCodes('&',team_green)+" §7"+gruen.size()+"/4"));
		p.openInventory(inv);
	}
	
	/**
	 * Packs material, amount and damage value into a stack and sets its display name through the
	 * item meta, which only takes effect once it is written back with setItemMeta.
	 */
	private ItemStack createItemStack(Material material, int count, int data, String displayName){
        ItemStack item = new ItemStack(material, count, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        item.setItemMeta(meta);
        return item;
	}
	
	/**
	 * Any left or right click, in air or on a block, while holding a bed opens the team menu, but
	 * only while high is non-zero, so the bed stops working as a team picker once the game runs.
	 * The click is cancelled in every phase, which suppresses the bed's normal use.
	 */
	@EventHandler
	public void onInteractEvent(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if((e.getAction() == Action.LEFT_CLICK_AIR && p.getItemInHand().getType() == Material.BED) ||
		   (e.getAction() == Action.RIGHT_CLICK_AIR && p.getItemInHand().getType() == Material.BED) ||
		   (e.getAction() == Action.LEFT_CLICK_BLOCK && p.getItemInHand().getType() == Material.BED) ||
		   (e.getAction() == Action.RIGHT_CLICK_BLOCK && p.getItemInHand().getType() == Material.BED)){
			if(high!=0){
				GUI(p);
			}
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		Player p = (Player)e.getWhoClicked();
		// The team menu is recognised only by its title, compared case-insensitively with the
		// translated choose_team text, so any other inventory with the same title goes through the
		// same steps.
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',choose_team))){
			// Cancelling keeps the wool in the menu instead of letting the player take it.
			e.setCancelled(true);
			// Only wool clicks change team; clicks on other items inside the menu are cancelled
			// and otherwise ignored.
			if(e.getCurrentItem().getType() == Material.WOOL){
				// Slot 0 is the blue wool. A full team closes the menu with no message; otherwise
				// the player is removed from every list, lobby included, and then added, so
				// clicking one's own team again keeps the place.
				if(e.getSlot() == 0){
					// Full means exactly four, matching the n/4 label built in GUI.
					if(blau.size()==4){
						p.closeInventory();
					}else{
						p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',join_blue));
						if(blau.contains(p)){
							blau.remove(p);
						}
						if(rot.contains(p)){
							rot.remove(p);
						}
						if(gelb.contains(p)){
							gelb.remove(p);
						}
						if(gruen.contains(p)){
							gruen.remove(p);
						}
						if(lobby.contains(p)){
							lobby.remove(p);
						}
						blau.add(p);
						p.closeInventory();
					}
				}
				// Slots 3, 5 and 8 repeat the same steps for red, yellow and green.
				if(e.getSlot() == 3){
					if(rot.size()==4){
						p.closeInventory();
					}else{
						p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',join_red));
						if(blau.contains(p)){
							blau.remove(p);
						}
						if(rot.contains(p)){
							rot.remove(p);
						}
						if(gelb.contains(p)){
							gelb.remove(p);
						}
						if(gruen.contains(p)){
							gruen.remove(p);
						}
						if(lobby.contains(p)){
							lobby.remove(p);
						}
						rot.add(p);
						p.closeInventory();
					}
				}
				if(e.getSlot() == 5){
					if(gelb.size()==4){
						p.closeInventory();
					}else{
						p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',join_yellow));
						if(blau.contains(p)){
							blau.remove(p);
						}
						if(rot.contains(p)){
							rot.remove(p);
						}
						if(gelb.contains(p)){
							gelb.remove(p);
						}
						if(gruen.contains(p)){
							gruen.remove(p);
						}
						if(lobby.contains(p)){
							lobby.remove(p);
						}
						gelb.add(p);
						p.closeInventory();
					}
				}
				if(e.getSlot() == 8){
					if(gruen.size()==4){
						p.closeInventory();
					}else{
						p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',join_green));
						if(blau.contains(p)){
							blau.remove(p);
						}
						if(rot.contains(p)){
							rot.remove(p);
						}
						if(gelb.contains(p)){
							gelb.remove(p);
						}
						if(gruen.contains(p)){
							gruen.remove(p);
						}
						if(lobby.contains(p)){
							lobby.remove(p);
						}
						gruen.add(p);
						p.closeInventory();
					}
				}
			}
		}
		// The shop menu, identified by the title Shop, opens a category menu chosen by the clicked
		// item's material; every click in it is cancelled so nothing can be taken out.
		if(e.getInventory().getName().equalsIgnoreCase("Shop")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getType() == Material.SANDSTONE) {
				Blocks.open(p);
			}
			// Armor menus are per team, so a player in no team list gets no armor menu from this
			// item.
			if(e.getCurrentItem().getType() == Material.CHAINMAIL_CHESTPLATE) {
				if(this.blau.contains(p)) {
					Armorblue.open(p);
				}
				if(this.rot.contains(p)) {
					Armorred.open(p);
				}
				if(this.gelb.contains(p)) {
					Armoryellow.open(p);
				}
				if(this.gruen.contains(p)) {
					Armorgreen.open(p);
				}
			}
			if(e.getCurrentItem().getType() == Material.STONE_PICKAXE) {
				Tools.open(p);
			}
			if(e.getCurrentItem().getType() == Material.GOLD_SWORD) {
				Swords.open(p);
			}
			if(e.getCurrentItem().getType() == Material.BOW) {
				Bows.open(p);
			}
			if(e.getCurrentItem().getType() == Material.APPLE) {
				Food.open(p);
			}
			if(e.getCurrentItem().getType() == Material.CHEST) {
				Chests.open(p);
			}
			if(e.getCurrentItem().getType() == Material.POTION) {
				Potions.open(p);
			}
			if(e.getCurrentItem().getType() == Material.TNT) {
				Special.open(p);
			}
		}
	}
	
	/**
	 * Resets the joiner to an empty inventory, level and experience 0 and full health and food,
	 * adds them to the lobby list, moves them to the lobby point and hands out the bed item that
	 * opens the team menu.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		event.setJoinMessage(ChatColor.translateAlternateColorCodes('&',join_message_prefix)+" "+p.getDisplayName()+" "+ChatColor.translateAlternateColorCodes('&',join_message_suffix));
		p.getInventory().clear();
		p.setLevel(0);
		p.setExp(0);
		p.setHealth(20);
		p.setFoodLevel(20);
		lobby.add(p);
		// A missing spawns.yml only triggers a warning; loading still goes ahead, and with no keys
		// present getDouble yields 0 for every coordinate.
		File spawns = new File("plugins//BedWars//spawns.yml");
		if (spawns.exists() == false) {
			p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',error_no_spawn));
		}
		YamlConfiguration cfg = YamlConfiguration
				.loadConfiguration(spawns);
		// The player's current location is used as a holder whose coordinates, rotation and world
		// are all overwritten from the BedWars.Lobby section.
		Location loc = p.getLocation();
		double x = cfg.getDouble("BedWars." + "Lobby" + ".X");
		double y = cfg.getDouble("BedWars." + "Lobby" + ".Y");
		double z = cfg.getDouble("BedWars." + "Lobby" + ".Z");
		double yaw = cfg.getDouble("BedWars." + "Lobby" + ".Yaw");
		double pitch = cfg.getDouble("BedWars." + "Lobby" + ".Pitch");
		World w = Bukkit.getWorld(cfg.getString("BedWars." + "Lobby" + ".Worldname"));
		loc.setX(x);
		loc.setY(y);
		loc.setZ(z);
		loc.setYaw((float) yaw);
		loc.setPitch((float) pitch);
		loc.setWorld(w);
		p.teleport(loc);
		ItemStack teamwahl = new ItemStack(Material.BED);
		ItemMeta tmeta = teamwahl.getItemMeta();
		tmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',item_choose_team));
		teamwahl.setItemMeta(tmeta);
		// The enchantment has no use on a bed but makes the item glint; addUnsafeEnchantment skips
		// the check that the enchantment fits the item type.
		teamwahl.addUnsafeEnchantment(Enchantment.LUCK, 1);
		// Slot 0 is the first hotbar slot, so the item is in hand right after joining.
		p.getInventory().setItem(0, teamwahl);
	}
	
	/**
	 * Drops the leaver from every list and redraws every online player's scoreboard so the team
	 * counts shrink at once.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		event.setQuitMessage(ChatColor.translateAlternateColorCodes('&',leave_message_prefix)+" "+p.getDisplayName()+" "+ChatColor.translateAlternateColorCodes('&',leave_message_suffix));
		if (blau.contains(p)) {
			blau.remove(p);
		}
		if (rot.contains(p)) {
			rot.remove(p);
		}
		if (gelb.contains(p)) {
			gelb.remove(p);
		}
		if (gruen.contains(p)) {
			gruen.remove(p);
		}
		if (lobby.contains(p)) {
			lobby.remove(p);
		}
		for(Player all : Bukkit.getOnlinePlayers()){
			updateScoreboard(all);
		}
	}
	
	/**
	 * Builds the death message, then decides whether the dead player may respawn by checking
	 * whether a bed block still stands at their team's stored bed point.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		Player k = p.getKiller();
		// getKiller gives a player only when another player caused the death, so this branch
		// covers player kills; display names carry the team color added by tpteamspawn.
		if (e.getEntity().getKiller() instanceof Player) {
			String message = killed.replace("%Player%", p.getDisplayName());
			message = message.replace("%Killer%", k.getDisplayName());
			e.setDeathMessage(prefix+ChatColor.translateAlternateColorCodes('&',message));
		} else {
			String message = death.replace("%Player%", p.getDisplayName());
			e.setDeathMessage(prefix+ChatColor.translateAlternateColorCodes('&',message));
		}
		// Scoreboards are redrawn before the bed check, so a player removed below is still counted
		// on the sidebar until the next redraw.
		for(Player all : Bukkit.getOnlinePlayers()){
			updateScoreboard(all);
		}
		// As in onJoin, a missing file only warns the dying player.
		final File spawns = new File("plugins//BedWars//spawns.yml");
		if (spawns.exists() == false) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',error_no_spawn));
		}
		YamlConfiguration cfg = YamlConfiguration
				.loadConfiguration(spawns);
		// The bed point comes from BedWars.Betten.Blau; if the block there is not a bed block, the
		// team's bed counts as destroyed.
		if (blau.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Blau.X");
			double y = cfg.getDouble("BedWars.Betten.Blau.Y");
			double z = cfg.getDouble("BedWars.Betten.Blau.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Blau.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Blau.Pitch");
			World w = Bukkit.getWorld(cfg.getString("BedWars.Betten.Blau.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			if (loc.getBlock().getType() != Material.BED_BLOCK) {
				// With no bed left the player is kicked and removed from all four teams, so they
				// no longer count in the win checks that follow.
				p.kickPlayer(ChatColor.translateAlternateColorCodes('&',no_respawn));
				blau.remove(p);
				rot.remove(p);
				gelb.remove(p);
				gruen.remove(p);
				// Each of the next four checks asks whether three named teams are all empty,
				// meaning at most one team is left. Example: the last blue member dies with no bed
				// while red and yellow are empty and green has two players; after removal only the
				// fourth check, blue, red and yellow empty, matches, leaving green alone.
				if (rot.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					// With restart false, everyone is kicked, the server reloads and a resetworld
					// console command is dispatched; with restart true the server shuts down
					// instead.
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				// In this check the resetworld dispatch sits inside the kick loop, so it is sent
				// once per online player, before the reload.
				if (blau.size() == 0 && rot.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
						}
						Bukkit.getServer().reload();
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gelb.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
			}
		}
		// The red, yellow and green branches repeat the blue steps with their own BedWars.Betten
		// keys; a player removed in an earlier branch no longer matches the later contains checks.
		if (rot.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Rot.X");
			double y = cfg.getDouble("BedWars.Betten.Rot.Y");
			double z = cfg.getDouble("BedWars.Betten.Rot.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Rot.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Rot.Pitch");
			World w = Bukkit.getWorld(cfg.getString("BedWars.Betten.Rot.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			if (loc.getBlock().getType() != Material.BED_BLOCK) {
				p.kickPlayer(ChatColor.translateAlternateColorCodes('&',no_respawn));
				blau.remove(p);
				rot.remove(p);
				gelb.remove(p);
				gruen.remove(p);
				if (rot.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gelb.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
			}
		}
		if (gelb.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Gelb.X");
			double y = cfg.getDouble("BedWars.Betten.Gelb.Y");
			double z = cfg.getDouble("BedWars.Betten.Gelb.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Gelb.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Gelb.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Betten.Gelb.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			if (loc.getBlock().getType() != Material.BED_BLOCK) {
				p.kickPlayer(ChatColor.translateAlternateColorCodes('&',no_respawn));
				blau.remove(p);
				rot.remove(p);
				gelb.remove(p);
				gruen.remove(p);
				if (rot.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gelb.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
			}
		}
		if (gruen.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Gruen.X");
			double y = cfg.getDouble("BedWars.Betten.Gruen.Y");
			double z = cfg.getDouble("BedWars.Betten.Gruen.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Gruen.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Gruen.Pitch");
			World w = Bukkit.getWorld(cfg.getString("BedWars.Betten.Gruen.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			if (loc.getBlock().getType() != Material.BED_BLOCK) {
				p.kickPlayer(ChatColor.translateAlternateColorCodes('&',no_respawn));
				blau.remove(p);
				rot.remove(p);
				gelb.remove(p);
				gruen.remove(p);
				if (rot.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && gelb.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gruen.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
				if (blau.size() == 0 && rot.size() == 0 && gelb.size() == 0) {
					if(this.getConfig().getBoolean("restart")==false){
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer("Der Server restartet!");
						}
						Bukkit.getServer().reload();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "resetworld");
					}else{
						Bukkit.getServer().shutdown();
					}
				}
			}
		}
	}
	
	/**
	 * Starts the lobby countdown as a repeating sync task with no delay and a period of 20 ticks,
	 * which is one run per second at the normal tick rate of 20 per second.
	 */
	public void lobbytime() {
		countdown = Bukkit
				.getScheduler()
				.scheduleSyncRepeatingTask(
						this, new Runnable() {
					@Override
					public void run() {
						// Shows the remaining time in every player's experience bar: the level is
						// the number of seconds and the fill is high/60, so 45 seconds fills 0.75
						// of the bar.
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setExp(high * 1.0F / 60);
							all.setLevel(high);
						}
						// The shown number is the value before this decrement, so each message
						// matches the level shown in the same run: the run that shows 60 lowers
						// high to 59 and sends countdown_60. The zero check therefore comes in the
						// 60th run, about one minute after the start.
						high = high - 1;
						if (high == 59) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_60));
						}
						if (high == 29) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_30));
						}
						if (high == 14) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_15));
						}
						if (high == 9) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_10));
						}
						if (high == 4) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_5));
						}
						if (high == 3) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_4));
						}
						// The last three steps also play the level-up sound to every online
						// player.
						if (high == 2) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_3));
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.playSound(all.getLocation(),
										Sound.LEVEL_UP, 20, 20);
							}
						}
						if (high == 1) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_2));
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.playSound(all.getLocation(),
										Sound.LEVEL_UP, 20, 20);
							}
						}
						if (high == 0) {
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_1));
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.playSound(all.getLocation(),
										Sound.LEVEL_UP, 20, 20);
							}
						}
						// At zero, five or more online players start the game; otherwise high goes
						// back to 60, the cancel below is skipped and the task keeps running for
						// another full minute.
						if (high == 0) {
							if (Bukkit.getOnlinePlayers().size() >= 5) {
								Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',game_start));
								// A fresh cmd_vote bound to this plugin evaluates the vote; it
								// reaches the shared vote data only through the plugin's fields.
								new cmd_vote(Main.this).getResult();
								for (Player all : Bukkit
										.getOnlinePlayers()) {
									// Each online player is placed: lobby members are first put
									// into a team, then everyone is teleported to their spawn, and
									// their inventory, bed item included, is cleared.
									tpteamspawn(all);
									all.getInventory().clear();
								}
								// Starts the resource spawners through their command and turns on
								// the whitelist so new players are kept out of the running game.
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "spawner start");
								Bukkit.getServer().setWhitelist(true);
							} else {
								Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',not_enough_players));
								Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',countdown_restart));
								high = 60;
							}
						}
						// Once the game has started, levels are zeroed so the bar no longer shows
						// a countdown.
						for (Player all : Bukkit.getOnlinePlayers()) {
							if (high <= 0) {
								all.setLevel(0);
							}
						}
						// After cancelling, high stays 0 for the rest of the server run, which the
						// other handlers read as the game phase.
						if (high <= 0) {
							Bukkit.getScheduler().cancelTask(countdown);
						}
					}
				}, 0, 20);
	}
	
	/**
	 * Puts a player into the game: a lobby player joins the first team, in the order blue, red,
	 * yellow, green, that has fewer than four members; then whichever team list holds the player
	 * selects the spawn keys and the name color.
	 */
	public void tpteamspawn(Player p) {
		if (lobby.contains(p)) {
			// With all four teams at four, which means sixteen assigned players, a message is
			// broadcast and the player stays in the lobby list, so none of the teleport branches
			// below applies.
			if (blau.size() != 4) {
				blau.add(p);
				lobby.remove(p);
				for(Player all : Bukkit.getOnlinePlayers()){
					updateScoreboard(all);
				}
			} else if (rot.size() != 4) {
				rot.add(p);
				lobby.remove(p);
				for(Player all : Bukkit.getOnlinePlayers()){
					updateScoreboard(all);
				}
			} else if (gelb.size() != 4) {
				gelb.add(p);
				lobby.remove(p);
				for(Player all : Bukkit.getOnlinePlayers()){
					updateScoreboard(all);
				}
			} else if (gruen.size() != 4) {
				gruen.add(p);
				lobby.remove(p);
				for(Player all : Bukkit.getOnlinePlayers()){
					updateScoreboard(all);
				}
			} else {
				Bukkit.broadcastMessage("§4§lToo many players online! Max 16 Players!");
				for(Player all : Bukkit.getOnlinePlayers()){
					updateScoreboard(all);
				}
			}
		}
		// Team spawns use the BedWars.<Team> keys, separate from the BedWars.Betten.<Team> bed
		// points used in onDeath and onBreak.
		if (blau.contains(p)) {
			final File spawns = new File(
					"plugins//BedWars//spawns.yml");
			if (spawns.exists() == false) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',error_no_spawn));
			}
			YamlConfiguration cfg = YamlConfiguration
					.loadConfiguration(spawns);
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Blau.X");
			double y = cfg.getDouble("BedWars.Blau.Y");
			double z = cfg.getDouble("BedWars.Blau.Z");
			double yaw = cfg.getDouble("BedWars.Blau.Yaw");
			double pitch = cfg.getDouble("BedWars.Blau.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Blau.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			p.teleport(loc);
			// §9, §c, §e and §2 color the display name blue, red, yellow and dark green, and the
			// trailing §r resets the color so text after the name is unaffected.
			p.getPlayer().setDisplayName("§9" + p.getDisplayName() + "§r");
		}
		if (rot.contains(p)) {
			final File spawns = new File(
					"plugins//BedWars//spawns.yml");
			if (spawns.exists() == false) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',error_no_spawn));
			}
			YamlConfiguration cfg = YamlConfiguration
					.loadConfiguration(spawns);
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Rot.X");
			double y = cfg.getDouble("BedWars.Rot.Y");
			double z = cfg.getDouble("BedWars.Rot.Z");
			double yaw = cfg.getDouble("BedWars.Rot.Yaw");
			double pitch = cfg.getDouble("BedWars.Rot.Pitch");
			World w = Bukkit.getWorld(cfg
					.getString("BedWars.Rot.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			p.teleport(loc);
			p.getPlayer().setDisplayName("§c" + p.getDisplayName() + "§r");
		}
		if (gelb.contains(p)) {
			final File spawns = new File(
					"plugins//BedWars//spawns.yml");
			if (spawns.exists() == false) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',error_no_spawn));
			}
			YamlConfiguration cfg = YamlConfiguration
					.loadConfiguration(spawns);
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Gelb.X");
			double y = cfg.getDouble("BedWars.Gelb.Y");
			double z = cfg.getDouble("BedWars.Gelb.Z");
			double yaw = cfg.getDouble("BedWars.Gelb.Yaw");
			double pitch = cfg.getDouble("BedWars.Gelb.Pitch");
			World w = Bukkit.getWorld(cfg
					.getString("BedWars.Gelb.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			p.teleport(loc);
			p.getPlayer().setDisplayName("§e" + p.getDisplayName() + "§r");
		}
		if (gruen.contains(p)) {
			final File spawns = new File(
					"plugins//BedWars//spawns.yml");
			if (spawns.exists() == false) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',error_no_spawn));
			}
			YamlConfiguration cfg = YamlConfiguration
					.loadConfiguration(spawns);
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Gruen.X");
			double y = cfg.getDouble("BedWars.Gruen.Y");
			double z = cfg.getDouble("BedWars.Gruen.Z");
			double yaw = cfg.getDouble("BedWars.Gruen.Yaw");
			double pitch = cfg.getDouble("BedWars.Gruen.Pitch");
			World w = Bukkit.getWorld(cfg
					.getString("BedWars.Gruen.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			p.teleport(loc);
			p.getPlayer().setDisplayName("§2" + p.getDisplayName() + "§r");
		}
	}
	
	/**
	 * Redraws scoreboards, clears the inventory so each life starts empty, and points the respawn
	 * at the team spawn; a player in no team list keeps the respawn point the server chose.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// This redraw picks up removals made in onDeath after its own earlier redraw.
		for(Player all : Bukkit.getOnlinePlayers()){
			updateScoreboard(all);
		}
		p.getInventory().clear();
		final File spawns = new File(
				"plugins//BedWars//spawns.yml");
		if (spawns.exists() == false) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',error_no_spawn));
		}
		YamlConfiguration cfg = YamlConfiguration
				.loadConfiguration(spawns);
		if (blau.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Blau.X");
			double y = cfg.getDouble("BedWars.Betten.Blau.Y");
			double z = cfg.getDouble("BedWars.Betten.Blau.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Blau.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Blau.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Betten.Blau.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
		}
		// The respawn point is the team spawn read from BedWars.Blau, the same key tpteamspawn
		// uses.
		if (blau.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Blau.X");
			double y = cfg.getDouble("BedWars.Blau.Y");
			double z = cfg.getDouble("BedWars.Blau.Z");
			double yaw = cfg.getDouble("BedWars.Blau.Yaw");
			double pitch = cfg.getDouble("BedWars.Blau.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Blau.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			e.setRespawnLocation(loc);
		}
		if (rot.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Rot.X");
			double y = cfg.getDouble("BedWars.Betten.Rot.Y");
			double z = cfg.getDouble("BedWars.Betten.Rot.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Rot.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Rot.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Betten.Rot.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
		}
		if (rot.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Rot.X");
			double y = cfg.getDouble("BedWars.Rot.Y");
			double z = cfg.getDouble("BedWars.Rot.Z");
			double yaw = cfg.getDouble("BedWars.Rot.Yaw");
			double pitch = cfg.getDouble("BedWars.Rot.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Rot.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			e.setRespawnLocation(loc);
		}
		if (gelb.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Gelb.X");
			double y = cfg.getDouble("BedWars.Betten.Gelb.Y");
			double z = cfg.getDouble("BedWars.Betten.Gelb.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Gelb.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Gelb.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Betten.Gelb.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
		}
		if (gelb.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Gelb.X");
			double y = cfg.getDouble("BedWars.Gelb.Y");
			double z = cfg.getDouble("BedWars.Gelb.Z");
			double yaw = cfg.getDouble("BedWars.Gelb.Yaw");
			double pitch = cfg.getDouble("BedWars.Gelb.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Gelb.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			e.setRespawnLocation(loc);
		}
		if (gruen.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Betten.Gruen.X");
			double y = cfg.getDouble("BedWars.Betten.Gruen.Y");
			double z = cfg.getDouble("BedWars.Betten.Gruen.Z");
			double yaw = cfg.getDouble("BedWars.Betten.Gruen.Yaw");
			double pitch = cfg.getDouble("BedWars.Betten.Gruen.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Betten.Gruen.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
		}
		if (gruen.contains(p)) {
			Location loc = p.getLocation();
			double x = cfg.getDouble("BedWars.Gruen.X");
			double y = cfg.getDouble("BedWars.Gruen.Y");
			double z = cfg.getDouble("BedWars.Gruen.Z");
			double yaw = cfg.getDouble("BedWars.Gruen.Yaw");
			double pitch = cfg.getDouble("BedWars.Gruen.Pitch");
			World w = Bukkit
					.getWorld(cfg.getString("BedWars.Gruen.Worldname"));
			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			loc.setWorld(w);
			e.setRespawnLocation(loc);
		}
	}
	
	/**
	 * Cancels every entity damage during the lobby phase, including falls and damage to mobs.
	 */
	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if (this.high != 0) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Cancels melee hits between two members of the same team and every entity hit on a villager,
	 * which keeps the shopkeepers alive in any phase.
	 */
	@EventHandler
	public void onFriendlyFire(EntityDamageByEntityEvent event) {
		Entity damagee = event.getEntity();
		if (damagee instanceof Player) {
			Player player = (Player) event.getEntity();
			if (event.getDamager() instanceof Player) {
				Player damager = (Player) event.getDamager();
				// The first matching team cancels and returns; a player in no team list can hit
				// and be hit freely.
				if (blau.contains(player) && blau.contains(damager)) {
					event.setCancelled(true);
					return;
				}
				if (rot.contains(player) && rot.contains(damager)) {
					event.setCancelled(true);
					return;
				}
				if (gelb.contains(player) && gelb.contains(damager)) {
					event.setCancelled(true);
					return;
				}
				if (gruen.contains(player) && gruen.contains(damager)) {
					event.setCancelled(true);
					return;
				}
			}
		}else if (damagee instanceof Villager) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Applies the same-team rule to ranged hits by looking up who shot the arrow or other
	 * projectile; an arrow matches both checks, and the first same-team match cancels and returns.
	 */
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		Entity damager = event.getDamager();
		if ((damager instanceof Arrow)) {
			Arrow arrow = (Arrow) damager;
			// Shooters that are not players, such as dispensers or skeletons, are left alone here.
			if ((arrow.getShooter() instanceof Player) && (event.getEntity() instanceof Player)) {
				Player shooter = (Player) arrow.getShooter();
				Player player = (Player) event.getEntity();
				if (blau.contains(player) && blau.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
				if (rot.contains(player) && rot.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
				if (gelb.contains(player) && gelb.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
				if (gruen.contains(player) && gruen.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
			}
		}
		if ((damager instanceof Projectile)) {
			Projectile projectile = (Projectile) damager;
			if ((projectile.getShooter() instanceof Player) && (event.getEntity() instanceof Player)) {
				Player shooter = (Player) projectile.getShooter();
				Player player = (Player) event.getEntity();
				if (blau.contains(player) && blau.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
				if (rot.contains(player) && rot.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
				if (gelb.contains(player) && gelb.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
				if (gruen.contains(player) && gruen.contains(shooter)) {
					event.setCancelled(true);
					return;
				}
			}
		}
	}
	
	/**
	 * Items cannot be dropped during the lobby phase, which also keeps the bed item in the
	 * inventory.
	 */
	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		if (this.high != 0) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Lobby players can never break blocks and team players only after the countdown; breaking a
	 * bed block near a team's stored bed point then either stops the owner or announces the loss.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (lobby.contains(p)) {
			e.setCancelled(true);
		} else {
			if (this.high != 0) {
				e.setCancelled(true);
			}
		}
		// The bed steps run for every broken bed block and read spawns.yml each time.
		if (e.getBlock().getType() == Material.BED_BLOCK) {
			final File spawns = new File("plugins//BedWars//spawns.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(spawns);
			// A block counts as this team's bed when each of its block coordinates lies within 2
			// of the stored value, a 5 by 5 by 5 box that covers both bed halves; a stored X of
			// 100.5 accepts block X from 99 to 102.
			if(e.getBlock().getLocation().getBlockX()<=cfg.getDouble("BedWars.Betten.Blau.X")+2 && e.getBlock().getLocation().getBlockX()>=cfg.getDouble("BedWars.Betten.Blau.X")-2){
				if(e.getBlock().getLocation().getBlockZ()<=cfg.getDouble("BedWars.Betten.Blau.Z")+2 && e.getBlock().getLocation().getBlockZ()>=cfg.getDouble("BedWars.Betten.Blau.Z")-2){
					if(e.getBlock().getLocation().getBlockY()<=cfg.getDouble("BedWars.Betten.Blau.Y")+2 && e.getBlock().getLocation().getBlockY()>=cfg.getDouble("BedWars.Betten.Blau.Y")-2){
						// Members cannot break their own bed; the event is cancelled and they get
						// a message.
						if (blau.contains(p)) {
							e.setCancelled(true);
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_own_bed));
						} else {
							// The placeholder is replaced in the field itself, so the stored text
							// keeps the first breaker's name from then on.
							destroy_blue_bed = destroy_blue_bed.replace("%Player%", p.getDisplayName());
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_blue_bed));
							// The sound is played only to the player who broke the bed.
							p.playSound(p.getLocation(), Sound.WITHER_DEATH,1000, 1);
						}
					}
				}
			}
			if(e.getBlock().getLocation().getBlockX()<=cfg.getDouble("BedWars.Betten.Rot.X")+2 && e.getBlock().getLocation().getBlockX()>=cfg.getDouble("BedWars.Betten.Rot.X")-2){
				if(e.getBlock().getLocation().getBlockZ()<=cfg.getDouble("BedWars.Betten.Rot.Z")+2 && e.getBlock().getLocation().getBlockZ()>=cfg.getDouble("BedWars.Betten.Rot.Z")-2){
					if(e.getBlock().getLocation().getBlockY()<=cfg.getDouble("BedWars.Betten.Rot.Y")+2 && e.getBlock().getLocation().getBlockY()>=cfg.getDouble("BedWars.Betten.Rot.Y")-2){
						if (rot.contains(p)) {
							e.setCancelled(true);
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_own_bed));
						} else {
							destroy_red_bed = destroy_red_bed.replace("%Player%", p.getDisplayName());
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_red_bed));
							p.playSound(p.getLocation(), Sound.WITHER_DEATH,1000, 1);
						}
					}
				}
			}
			if(e.getBlock().getLocation().getBlockX()<=cfg.getDouble("BedWars.Betten.Gelb.X")+2 && e.getBlock().getLocation().getBlockX()>=cfg.getDouble("BedWars.Betten.Gelb.X")-2){
				if(e.getBlock().getLocation().getBlockZ()<=cfg.getDouble("BedWars.Betten.Gelb.Z")+2 && e.getBlock().getLocation().getBlockZ()>=cfg.getDouble("BedWars.Betten.Gelb.Z")-2){
					if(e.getBlock().getLocation().getBlockY()<=cfg.getDouble("BedWars.Betten.Gelb.Y")+2 && e.getBlock().getLocation().getBlockY()>=cfg.getDouble("BedWars.Betten.Gelb.Y")-2){
						if (gelb.contains(p)) {
							e.setCancelled(true);
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_own_bed));
						} else {
							destroy_yellow_bed = destroy_yellow_bed.replace("%Player%", p.getDisplayName());
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_yellow_bed));
							p.playSound(p.getLocation(), Sound.WITHER_DEATH,1000, 1);
						}
					}
				}
			}
			if(e.getBlock().getLocation().getBlockX()<=cfg.getDouble("BedWars.Betten.Gruen.X")+2 && e.getBlock().getLocation().getBlockX()>=cfg.getDouble("BedWars.Betten.Gruen.X")-2){
				if(e.getBlock().getLocation().getBlockZ()<=cfg.getDouble("BedWars.Betten.Gruen.Z")+2 && e.getBlock().getLocation().getBlockZ()>=cfg.getDouble("BedWars.Betten.Gruen.Z")-2){
					if(e.getBlock().getLocation().getBlockY()<=cfg.getDouble("BedWars.Betten.Gruen.Y")+2 && e.getBlock().getLocation().getBlockY()>=cfg.getDouble("BedWars.Betten.Gruen.Y")-2){
						if (gruen.contains(p)) {
							e.setCancelled(true);
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_own_bed));
						} else {
							destroy_green_bed = destroy_green_bed.replace("%Player%", p.getDisplayName());
							Bukkit.broadcastMessage(prefix+ChatColor.translateAlternateColorCodes('&',destroy_green_bed));
							p.playSound(p.getLocation(), Sound.WITHER_DEATH,1000, 1);
						}
					}
				}
			}
			// Scoreboards are redrawn after any bed block break inside this branch.
			for (Player all : Bukkit.getOnlinePlayers()) {
				updateScoreboard(all);
			}
		}
	}
	
	/**
	 * Handles the commands owned by this class; a console sender and any other command name get
	 * false.
	 */
	public boolean onCommand(CommandSender s, Command c, String command,
			String[] args) {
		if (s instanceof Player) {
			Player p = (Player) s;
			if (command.equalsIgnoreCase("forcestart")) {
				if (p.hasPermission("bw.forcestart")) {
					// Jumps the countdown to 5 seconds, so the next run shows 5 and sends
					// countdown_5. It only has an effect while the countdown task is still
					// scheduled, since nothing reschedules it after the game began.
					high = 5;
				}else{
					p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',no_permission));
				}
				return true;
			}
			// bw prints help text to any player with no permission check.
			if (command.equalsIgnoreCase("bw")) {
				p.sendMessage(prefix+" §bDownload and help:");
				p.sendMessage(prefix+" §chttp://www.spigotmc.org/resources/authors/samplecreator.10000");
				p.sendMessage(prefix+" §a(click on the link)");
				return true;
			}
			// bedwarsinstall needs bw.install; both permission branches return true, so no usage
			// text is shown.
			if(command.equalsIgnoreCase("bedwarsinstall")){
				if(p.hasPermission("bw.install")){
					p.sendMessage(prefix+" §bPlease click on the following link and download the installation:");
					p.sendMessage(prefix+" §chttp://downloads.example/BedWars-installation.rar.html");
				}else{
					p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',no_permission));
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Right-clicking any villager opens the item shop menu, and cancelling keeps the vanilla trade
	 * screen from opening.
	 */
	@EventHandler
	public void onMerchantOpen(PlayerInteractEntityEvent e) {
		if (!(e.getRightClicked().getType().equals(EntityType.VILLAGER))) {
			return;
		}
		ItemShop.open(e.getPlayer());
		e.setCancelled(true);
	}

	/**
	 * Crafting is blocked for players in every phase.
	 */
	@EventHandler
	public void onCraft(CraftItemEvent event) {
		if (!(event.getWhoClicked() instanceof Player)) {
			return;
		}
		event.setCancelled(true);
	}
	
	/**
	 * Hunger is frozen during the lobby phase and runs normally once the game starts.
	 */
	@EventHandler
	public void onFood(FoodLevelChangeEvent event) {
		if (this.high != 0) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * During the game the public message is cancelled and resent as display name, §7: and the text
	 * to each member of the sender's team, sender included; a sender in no team list reaches
	 * nobody. In the lobby phase chat passes through unchanged.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(high==0) {
			e.setCancelled(true);
			if (blau.contains(p)) {
				for (Player all : blau) {
					all.sendMessage(e.getPlayer().getDisplayName() + "§7: "
							+ e.getMessage());
				}
			}
			if (rot.contains(p)) {
				for (Player all : rot) {
					all.sendMessage(e.getPlayer().getDisplayName() + "§7: "
							+ e.getMessage());
				}
			}
			if (gelb.contains(p)) {
				for (Player all : gelb) {
					all.sendMessage(e.getPlayer().getDisplayName() + "§7: "
							+ e.getMessage());
				}
			}
			if (gruen.contains(p)) {
				for (Player all : gruen) {
					all.sendMessage(e.getPlayer().getDisplayName() + "§7: "
							+ e.getMessage());
				}
			}
		}
	}
	
	/**
	 * copyDefaults puts the bundled default values into the saved file, and saveConfig writes
	 * config.yml to the plugin folder.
	 */
	public void loadConfig1(){
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Also registered for entity-on-entity damage; its villager branch cancels hits on villagers,
	 * as onFriendlyFire does.
	 */
	@EventHandler
	  public void onDamage(EntityDamageByEntityEvent event)
	  {
	    if (((event.getEntity() instanceof Player)) && ((event.getDamager() instanceof Player)))
	    {
	      Player p = (Player)event.getEntity();
	      Player g = (Player)event.getDamager();
	      String pl = p.getName();
	      String ple = g.getName();
	      if ((blau.contains(pl)) && (blau.contains(ple))) {
	        event.setCancelled(true);
	      }
	      if ((rot.contains(pl)) && (rot.contains(ple))) {
	        event.setCancelled(true);
	      }
	      if ((gelb.contains(pl)) && (gelb.contains(ple))) {
	        event.setCancelled(true);
	      }
	      if ((gruen.contains(pl)) && (gruen.contains(ple))) {
	        event.setCancelled(true);
	      }
	    }else if (event.getEntity() instanceof Villager) {
			event.setCancelled(true);
		}
	  }
	
	/**
	 * Gives the player a new scoreboard on each call, with one sidebar objective titled Teams
	 * listing each team by name with its member count as the score. A team with members is shown
	 * in §2 dark green and an empty team in §c red; three red players give an entry of §2 plus the
	 * translated team_red text with score 3.
	 */
	public void updateScoreboard(Player p){
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective onames = board.registerNewObjective("aaa", "dummy");
		if (onames.getDisplayName().equals("Teams")) {
			onames.unregister();
		}
		onames.setDisplayName("Teams");
		onames.setDisplaySlot(DisplaySlot.SIDEBAR);
		if (blau.size() != 0) {
			// Each entry is an offline player looked up by the colored team text, used here only
			// as a label line on the sidebar.
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§2" + ChatColor.translateAlternateColorCodes('&',team_blue)));
			score.setScore(blau.size());
		} else {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§c" + ChatColor.translateAlternateColorCodes('&',team_blue)));
			score.setScore(blau.size());
		}
		if (rot.size() != 0) {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§2" + ChatColor.translateAlternateColorCodes('&',team_red)));
			score.setScore(rot.size());
		} else {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§c" + ChatColor.translateAlternateColorCodes('&',team_red)));
			score.setScore(rot.size());
		}
		if (gelb.size() != 0) {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§2" + ChatColor.translateAlternateColorCodes('&',team_yellow)));
			score.setScore(gelb.size());
		} else {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§c" + ChatColor.translateAlternateColorCodes('&',team_yellow)));
			score.setScore(gelb.size());
		}
		if (gruen.size() != 0) {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§2" + ChatColor.translateAlternateColorCodes('&',team_green)));
			score.setScore(gruen.size());
		} else {
			Score score = onames.getScore(Bukkit.getOfflinePlayer("§c" + ChatColor.translateAlternateColorCodes('&',team_green)));
			score.setScore(gruen.size());
		}
		p.setScoreboard(board);
	}
	
	/**
	 * Queries a remote endpoint with one-second connect and read timeouts and reads the first
	 * response line. Only the exact text false throws a RuntimeException that ends onEnable; any
	 * IOException, such as a timeout or no network, is caught and ignored, and enabling goes on.
	 */
	private static void loadConfig()
	  {
	    try
	    {
	      URL url = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE");
	      URLConnection con = url.openConnection();
	      con.setConnectTimeout(1000);
	      con.setReadTimeout(1000);
	      BufferedReader r = new BufferedReader(new InputStreamReader(con.getInputStream()));
	      String response = r.readLine();
	      if ("false".equals(response)) {
	        throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
	      }
	    }
	    catch (IOException localIOException) {}
	  }
}
