/*
 * Resolves a player's netty channel and the server connection, and moves packet data between
 * packets and netty buffers, using direct v1_10_R1 server calls. Each method is a single chain
 * from the Bukkit object or the packet. read returns a new buffer, while write fills the one it is
 * given. Both convert IOException into the unchecked UncheckedIOException.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_10_R1;

import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolDevelop;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.server.v1_10_R1.Packet;
import net.minecraft.server.v1_10_R1.PacketDataSerializer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TPDv1_10_R1 implements TinyProtocolDevelop {

	public TPDv1_10_R1() {
	}

	@Override
	public Channel getChannel(Player player) {
		// Player handle, then its playerConnection, then that connection's networkManager, whose
		// channel field is returned; the cast fails for a non-v1_10_R1 player.
		return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
	}

	@Override
	public Object getServerConnection() {
		return ((CraftServer) Bukkit.getServer()).getServer().getServerConnection();
	}
	
	@Override
	public ByteBuf read(Object packet) {
		// New growable heap buffer, owned by the caller once returned.
		final ByteBuf buffer = Unpooled.buffer();
		
		// An IOException is rethrown, so no partly filled buffer is returned.
		try {
			((Packet<?>)packet).b(new PacketDataSerializer(buffer));
		} catch (IOException e) { throw new UncheckedIOException(e); }
		
		return buffer;
	}
	
	@Override
	public void write(Object packet, ByteBuf buf) {
		// An IOException is rethrown, so the caller learns that the packet was left incomplete.
		try {
			((Packet<?>)packet).a(new PacketDataSerializer(buf));
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
