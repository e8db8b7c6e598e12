/*
 * Base for cancellable Bukkit events that each carry one packet along with its player and Netty
 * channel. The player, channel and packet fields have package access, so code in this package
 * fills them. Subclasses supply fresh event and packet instances through the two abstract factory
 * methods.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;

import io.netty.channel.Channel;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public abstract class PacketEvent<T extends DefinedPacket> extends Event implements Cancellable {

    Player player;
    Channel channel;

    T packet;

    private boolean cancelled;

    public Player getPlayer() {
        return this.player;
    }

    public Channel getChannel() {
        return this.channel;
    }

    public T getPacket() {
        return this.packet;
    }

    public abstract PacketEvent newPacketEvent();

    public abstract T newPacket();

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        this.cancelled = b;
    }
}
