/*
 * Bukkit event carrying a PlayInUseEntity packet, with factories that return a new empty event and
 * a new empty packet of the same kind.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.event;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayInUseEntity;

import org.bukkit.event.HandlerList;

public class PlayInUseEntityEvent extends PacketEvent<PlayInUseEntity>{

	/**
	 * Shared by every instance, so listeners registered once receive all such events.
	 */
	private static final HandlerList handlers = new HandlerList();

	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	@Override
	public PacketEvent newPacketEvent() {
		return new PlayInUseEntityEvent();
	}

	@Override
	public PlayInUseEntity newPacket() {
		return new PlayInUseEntity();
	}

	public HandlerList getHandlers() {
		return getHandlerList();
	}
	
}
