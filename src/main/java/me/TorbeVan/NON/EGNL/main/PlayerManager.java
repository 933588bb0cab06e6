/*
 * Keeps a public player list, which stays null until initPlayerManager runs.
 */
package me.TorbeVan.NON.EGNL.main;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PlayerManager {

	public ArrayList<Player> players;

	public void initPlayerManager() {
		this.players = new ArrayList<Player>();
	}
}
