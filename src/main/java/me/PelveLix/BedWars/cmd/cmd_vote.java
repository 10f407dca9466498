/*
 * Collects map votes from players into the plugin's shared state: voted holds the names that
 * already voted, maps holds the lowercase map names, and votes holds each map's count. getResult
 * then announces the map with the most votes to the server.
 */
package me.PelveLix.BedWars.cmd;

import me.PelveLix.BedWars.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_vote implements CommandExecutor{
	
	private Main plugin;
	
	public cmd_vote(Main plugin) {
		this.plugin = plugin;
	}

	public String prefix = "§7[§bBedWars§7]";
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(s instanceof Player){
			
			Player p = (Player)s;
			
			if(args.length == 0){
				return false;
			}
			
			if(!plugin.voted.contains(p.getName())){
				
				// The argument is lowercased, so vote Forest and vote forest count for the same
				// map.
				if(plugin.maps.contains(args[0].toLowerCase())){
					
					plugin.votes.put(args[0].toLowerCase(), plugin.votes.get(args[0].toLowerCase()) + 1);
					
					p.sendMessage("Du hast für " + args[0] + " gevotet!");
					p.sendMessage("Diese Map hat " + plugin.votes.get(args[0].toLowerCase()) + " votes");
					
					plugin.voted.add(p.getName());
					
				}else{
					
					p.sendMessage("Diese Map gibt es nicht!");
					
				}
				
			}else{
				p.sendMessage("Du hast bereits gevoted!");
				
			}
			
		}
		
		return true;
	}
	
	public void getResult(){
		int most = 0;
		
		for(int i: plugin.votes.values()){
			if(i > most){
				most = i;
			}
		}
		
		String win = "";
		
		// On a tie, the last key with the top count in the map's iteration order is announced.
		for(String s: plugin.votes.keySet()){
			if(plugin.votes.get(s) == most){
				win = s;
			}
		}
		
		Bukkit.broadcastMessage("Map " + win + " hat gewonnen!");
	}
}
