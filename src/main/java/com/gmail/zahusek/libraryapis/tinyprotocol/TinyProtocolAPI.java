/*
 * Public contract for packet access: sending or injecting encoded packets for a player,
 * registering per-plugin packet event handlers, and looking up a connection's protocol version or
 * Netty channel.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;

import io.netty.channel.Channel;

import java.net.SocketAddress;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface TinyProtocolAPI {
    
    public void sendPacket(final Player player,final DefinedPacket...packet);
    public void receivePacket(final Player player,final DefinedPacket...packet);
    public void registerPacket(final Plugin plugin,final PacketEvent event);
    public int getVersion(final SocketAddress address);
    public Channel getChannel(final Player player);
}
