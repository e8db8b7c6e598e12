/*
 * Callback run when a player clicks one of a hologram's slime entities.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import org.bukkit.entity.Player;

public interface HoloTouch {
	void touch(Player player,HoloTouchAction action);
}
