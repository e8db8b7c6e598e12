/*
 * Bukkit event carrying a PlayOutBoss packet; its two factories hand back a new event and a new
 * empty packet.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.event;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutBoss;

import org.bukkit.event.HandlerList;

public class PlayOutBossEvent extends PacketEvent<PlayOutBoss>{
	
	private static final HandlerList handlers = new HandlerList();

	public static HandlerList getHandlerList() {
		return handlers;
	}

	@Override
	public PacketEvent newPacketEvent() {
		return new PlayOutBossEvent();
	}

	@Override
	public PlayOutBoss newPacket() {
		return new PlayOutBoss();
	}

	/**
	 * Returns the class-wide list, as Bukkit expects, rather than a per-instance one.
	 */
	public HandlerList getHandlers() {
		return getHandlerList();
	}

}
