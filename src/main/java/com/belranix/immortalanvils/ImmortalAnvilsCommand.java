/*
 * Dispatches /immortalanvils subcommands, matched case-insensitively on the first argument. Each
 * subcommand lets ops or holders of its own immortalanvils.<name> permission through and sends
 * everyone else the shared message. The set, delete, check and list subcommands need a player,
 * because they use the player's target block or send the list to that player. Set and delete
 * change the anvil list through AnvilsConfig, but only while permissions-per-player is off. The
 * return value goes back to Bukkit, which treats false as a failed command.
 */
package com.belranix.immortalanvils;

import com.belranix.utils.AnvilsConfig;
import com.belranix.utils.LocationHandler;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ImmortalAnvilsCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no arguments it prints the version banner and returns false, so Bukkit also treats
		// the bare command as failed.
		if (args.length == 0) {
             sender.sendMessage(ChatColor.AQUA + "ImmortalAnvils " + ImmortalAnvils.getPlugin().getDescription().getVersion() + " by PluginAuthor");
             sender.sendMessage(ChatColor.AQUA + "For help type /immortalanvils help");
             return false;
		}
		// Always true here, since the zero-length case has already returned.
		if (args.length >= 1) {
             if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
				if (sender.isOp() || sender.hasPermission("immortalanvils.help")) {
                  sender.sendMessage(ChatColor.AQUA + "---------------- ImmortalAnvils ----------------");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils set " + "- Add a new Immortal Anvil to the list");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils delete " + "- Delete an Immortal Anvil from the list");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils check " + "- Check if you're looking at an Immortal Anvil");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils list " + "- Get a list of coordenates of Immortal Anvils");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils reload " + "- Reload configuration file");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils update " + "- Check for updates");
                  sender.sendMessage(ChatColor.AQUA + "  /immortalanvils help " + "- Display all commands");
                  return true;
				} else {
					noPermission(sender);
					return false;
				}
             } else if (args[0].equalsIgnoreCase("reload")) {
				if (sender.isOp() || sender.hasPermission("immortalanvils.reload")) {
                 ImmortalAnvils.getPlugin().reloadConfiguration();
                 sender.sendMessage(ChatColor.GREEN + "ImmortalAnvils configuration file reloaded!");
                 return true;
				} else {
					noPermission(sender);
					return false;
				}
             } else if (args[0].equalsIgnoreCase("update")) {
				if (sender.isOp() || sender.hasPermission("immortalanvils.update")) {
					// This only reports the flag set by the startup update check; it does not run
					// a new check.
					if (ImmortalAnvils.getPlugin().update_available) {
						sender.sendMessage(ChatColor.RED + "There is an available update!");
						return true;
					} else {
						sender.sendMessage(ChatColor.GREEN + "You are using the latest version!");
						return true;
					}
				} else {
					noPermission(sender);
					return false;
				}
             } else if (args[0].equalsIgnoreCase("set")) {
                  if (!(sender instanceof Player)) {
                       sender.sendMessage(ChatColor.RED + "You can't run this command from the console.");
                       return false;
                  } else {
                       Player p = (Player) sender;
                       if (sender.isOp() || sender.hasPermission("immortalanvils.set")) {
                    	   	// In per-player mode the listener ignores the stored list, so adding
                    	   	// or removing entries is refused while that mode is on.
                    	   	if (!ImmortalAnvils.getPlugin().isPerPlayer()) {
						        // A null transparent set means only air is looked through, up to 5
						        // blocks away; past that range the result is whatever block the
						        // ray stops at, which is usually air.
						        Block b = p.getTargetBlock(null, 5);
						        // If the block is not an anvil, or per-player mode is on, no
						        // branch returns, so control falls through to the final return
						        // false.
						        if (b.getType().equals(Material.ANVIL)) {
						             // The location is added without checking isImmortal first,
						             // unlike delete below.
						             AnvilsConfig.add(p, b.getLocation());
						             p.sendMessage(ChatColor.GREEN + "You have set a new Immortal anvil!");
						             return true;
						        } else {
						             p.sendMessage(ChatColor.RED + "You must be looking at an anvil!");
						       }
                    	 	} else {
							   p.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "Error: " + ChatColor.GRAY + "You can't handle specific anvils while 'permissions-per-player' is enabled!");
							}
                        } else {
							noPermission(sender);
							return false;
						}
                   }
             } else if (args[0].equalsIgnoreCase("delete")) {
                 if (!(sender instanceof Player)) {
                       sender.sendMessage(ChatColor.RED + "You can't run this command from the console.");
                       return false;
                 } else {
                     Player p = (Player) sender;
                     if (sender.isOp() || sender.hasPermission("immortalanvils.delete")) {
                     	if (!ImmortalAnvils.getPlugin().isPerPlayer()) {
						   Block b = p.getTargetBlock(null, 5);
						   if (b.getType().equals(Material.ANVIL)) {
						        // Removal only goes ahead if LocationHandler finds the location in
						        // the stored list; otherwise the player is told it is not
						        // immortal.
						        if (LocationHandler.isImmortal(b.getLocation())) {
						             AnvilsConfig.remove(p, b.getLocation());
						             p.sendMessage(ChatColor.GREEN + "You have deleted an Immortal anvil.");
						             return true;
						        } else {
						             p.sendMessage(ChatColor.RED + "This is not an Immortal anvil.");
						             return false;
						        }
						  } else {
						       p.sendMessage(ChatColor.RED + "You must be looking at an anvil!");
						       return false;
						  }
                     	} else {
                     		p.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "Error: " + ChatColor.GRAY + "You can't handle specific anvils while 'permissions-per-player' is enabled!");
						}
                    } else {
						noPermission(sender);
						return false;
					}
                }

             } else if (args[0].equalsIgnoreCase("check")) {
				  if (!(sender instanceof Player)) {
				       sender.sendMessage(ChatColor.RED + "You can't run this command from the console.");
				       return false;
				  }
				  Player p = (Player) sender;
                  // The target block is fetched before the permission check, so it is looked up
                  // even for players who are then refused.
                  Block b = p.getTargetBlock(null, 5);
				  if (p.isOp() || p.hasPermission("immortalanvils.check")) {
                       String status;
                       // The status is worked out for any block, but it is shown only if the block
                       // turns out to be an anvil.
                       if (LocationHandler.isImmortal(b.getLocation())) {
                           status = ChatColor.GREEN + "True";
                       } else {
                           status = ChatColor.RED + "False";
                       }			
                       if (b.getType().equals(Material.ANVIL)) {
                           p.sendMessage(ChatColor.GRAY + ChatColor.BOLD.toString() + "Immortal: " + status);
                           return true;
                        } else {
                            p.sendMessage(ChatColor.RED + "The block you are looking at is not an ANVIL.");
                            return false;
                        }
				   } else {
					   noPermission(sender);
					   return false;
				   }
             } else if (args[0].equalsIgnoreCase("list")) {
				 if (!(sender instanceof Player)) {
				      sender.sendMessage(ChatColor.RED + "You can't run this command from the console.");
				      return false;
				 }
				 Player p = (Player) sender;
				 if (p.isOp() || p.hasPermission("immortalanvils.list")) {
	               	int counter = 0;
	               	p.sendMessage(" ");
	               	p.sendMessage(ChatColor.GRAY + ChatColor.BOLD.toString() + "Immortal Anvils List: ");
	                 // Each stored entry is turned into a Location and printed as x/y/z doubles,
	                 // for example "- 10.0/64.0/-3.0"; the world is not shown. counter ends up
	                 // equal to the list size, and an empty list prints a total of 0.
	                 for (int i = 0; i < AnvilsConfig.getList().size(); i++) {
	                    Location loc = LocationHandler.translateToLocation(AnvilsConfig.getList().get(i));
	                    p.sendMessage(" " + ChatColor.YELLOW + "- " +  loc.getX() + "/" + loc.getY() + "/" + loc.getZ());
	                    counter = counter + 1;
	               }
	               p.sendMessage(" ");
	               p.sendMessage(ChatColor.GRAY +  ChatColor.BOLD.toString() + "Total Anvils: " + ChatColor.YELLOW + counter);
	               return true;
				} else {
					noPermission(sender);
					return false;
				}
             } else {
               // Any other first argument, such as "add", ends up here.
               sender.sendMessage(ChatColor.RED + "That is not a valid command! Try with /immortalanvils help");
               return false;
             }
		}
		// Reached only when the set or delete branches finish without returning.
		return false;
    
	}
	
	/**
	 * Shared refusal message used by every subcommand's permission check.
	 */
	public void noPermission(CommandSender sender) {
		sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
	}
	
}
