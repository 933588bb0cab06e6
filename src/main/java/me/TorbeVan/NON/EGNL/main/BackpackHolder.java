/*
 * Acts as an InventoryHolder whose getInventory returns null instead of an inventory.
 */
package me.TorbeVan.NON.EGNL.main;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class BackpackHolder implements InventoryHolder{
	
	@Override
	public Inventory getInventory() {
		return null;
	}

}
