// Bukkit stand-in: only what the plug-in calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private Block target;

	public Player(String name, Block target) {
		super(name, false);
		this.target = target;
	}

	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// Both arguments are ignored; Bukkit traces the player's line of sight.
		return target;
	}

	public void setTargetBlock(Block target) {
		this.target = target;
	}

	public void openInventory(Inventory inventory) {
		System.out.println(getName() + " opened the inventory " + inventory.getTitle() + " " + inventory.hashCode());
	}
}
