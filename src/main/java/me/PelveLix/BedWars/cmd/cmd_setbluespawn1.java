/*
 * Saves where the sending player stands, including yaw, pitch and world name, as the blue team
 * spawn under BedWars.Blau in plugins/BedWars/spawns.yml. It first checks that the sender is a
 * player with bw.setspawn.
 */
package me.PelveLix.BedWars.cmd;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class cmd_setbluespawn1 implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if(!(sender instanceof Player)){
			
			System.out.println("Du musst ein Spieler sein");
			
			return true;
			
		}else{
			
			Player p = (Player)sender;
			
			if(!p.hasPermission("bw.setspawn")){
				
				p.sendMessage("§cDu darfst diesen Befehl nicht ausführen!");				
				return true;
				
			}
			
			File f = new File("plugins//BedWars");
			
			File datei = new File("plugins//BedWars//spawns.yml");
			
			// The folder and then the file are created when absent. A file creation error is
			// reported to the player, but the command carries on.
			if(!f.exists()){
				
				f.mkdir();
				
			}
			
			if(!datei.exists()){
				
				try {
					datei.createNewFile();
				} catch (IOException e) {
					p.sendMessage("§cDiese Datei konnte nicht erstellt werden");
				}
				
			}
			
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(datei);
			
			Location loc = p.getLocation();
				
			double x = loc.getX();
			double y = loc.getY();
			double z = loc.getZ();			
			double yaw = loc.getYaw();
			double pitch = loc.getPitch();
			String worldname = loc.getWorld().getName();
			
			// These keys sit beside BedWars.Betten, so the blue spawn and the blue bed are stored
			// separately. Each set replaces any earlier value for this team.
			cfg.set("BedWars.Blau.X", x);
			cfg.set("BedWars.Blau.Y", y);
			cfg.set("BedWars.Blau.Z", z);
			cfg.set("BedWars.Blau.Yaw", yaw);				
			cfg.set("BedWars.Blau.Pitch", pitch);
			cfg.set("BedWars.Blau.Worldname", worldname);

			// Save errors go only to the server log.
			try {
				cfg.save(datei);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			p.sendMessage("§7Du hast den Spawn gesetzt");
			
		}
		
		return true;
	}
	
}
