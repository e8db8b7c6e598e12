/*
 * Bukkit event carrying a StatusOutServerInfo packet, built like the other packet events: one
 * static handler list and factories for a new event and a new packet.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.event;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.StatusOutServerInfo;

import org.bukkit.event.HandlerList;

public class StatusOutServerInfoEvent extends PacketEvent<StatusOutServerInfo>{

	private static final HandlerList handlers = new HandlerList();

	
	/**
	 * Static accessor that Bukkit's event system looks up by name.
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	@Override
	public PacketEvent newPacketEvent() {
		return new StatusOutServerInfoEvent();
	}

	@Override
	public StatusOutServerInfo newPacket() {
		return new StatusOutServerInfo();
	}

	public HandlerList getHandlers() {
		return getHandlerList();
	}
	
}
