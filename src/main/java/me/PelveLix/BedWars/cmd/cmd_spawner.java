/*
 * Handles a spawner command. With the single argument start, it builds a Spawner and starts it.
 * With a resource name (gold, bronze or eisen) followed by next, it registers the player's
 * location as a new spawner of that kind.
 */
package me.PelveLix.BedWars.cmd;

import me.PelveLix.BedWars.Main;
import me.PelveLix.BedWars.Spawner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_spawner implements CommandExecutor{
	private Main plugin;
	public cmd_spawner(Main plugin) {
		this.plugin = plugin;
	}

	public String prefix = "§7[§bBedWars§7]";
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {		
		// Both argument checks run in turn. Other argument counts or unknown words do nothing, and
		// the method always returns true.
		if(args.length == 1){
			if(args[0].equalsIgnoreCase("start")){
				Spawner spawner = new Spawner(plugin);
				spawner.startSpawners();
			}
		}
		if(args.length == 2){
			if(args[1].equalsIgnoreCase("next")){
				Player p = (Player)s;
				Spawner spawner = new Spawner(plugin);
				int nummer;				
				if(args[0].equalsIgnoreCase("gold")){	
					// The number returned by setSpawner is shown to the player as that spawner's
					// number.
					nummer = spawner.setSpawner("gold", p.getLocation());
					p.sendMessage(prefix + " §aDu hast den Spawner §e" + nummer + " §afür §6Gold §aerfolgreich gesetzt!");
				}
				if(args[0].equalsIgnoreCase("bronze")){
					nummer = spawner.setSpawner("bronze", p.getLocation());
					p.sendMessage(prefix + " §aDu hast den Spawner §e" + nummer + " §afür §cBronze §aerfolgreich gesetzt!");
				}	
				if(args[0].equalsIgnoreCase("eisen")){
					nummer = spawner.setSpawner("eisen", p.getLocation());
					p.sendMessage(prefix + " §aDu hast den Spawner §e" + nummer + " §afür §7Eisen §aerfolgreich gesetzt!");
				}
			}			
		}
		return true;
	}
	
}
