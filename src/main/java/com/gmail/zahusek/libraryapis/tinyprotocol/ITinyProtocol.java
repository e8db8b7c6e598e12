/*
 * Access to the server connection and a player's Netty channel, plus conversion between packet
 * objects and Netty byte buffers.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;

import org.bukkit.entity.Player;

public interface ITinyProtocol {

    Object getServerConnection();

    Channel getChannel(Player player);

    ByteBuf read(Object packet);

    void write(Object object, ByteBuf output);
}
