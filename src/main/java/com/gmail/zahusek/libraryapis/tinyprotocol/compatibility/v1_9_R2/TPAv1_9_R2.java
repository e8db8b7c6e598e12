/*
 * Adapts the version-neutral protocol interface to the 1.9 R2 server internals. It casts to
 * CraftBukkit types to reach a player's Netty channel and the server connection, and moves packets
 * between packet objects and Netty buffers with PacketDataSerializer.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_9_R2;

import com.gmail.zahusek.libraryapis.tinyprotocol.ITinyProtocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketDataSerializer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.entity.Player;

public class TPAv1_9_R2 implements ITinyProtocol {

    @Override
    public Channel getChannel(Player player) {
        // A Player that is not a CraftPlayer fails here with ClassCastException.
        return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
    }

    @Override
    public Object getServerConnection() {
        return ((CraftServer) Bukkit.getServer()).getServer().getServerConnection();
    }

    @Override
    public ByteBuf read(Object packet) {
        // New unpooled heap buffer; the caller owns it after return.
        ByteBuf buffer = Unpooled.buffer();

        try {
            ((Packet<?>) packet).b(new PacketDataSerializer(buffer));
        } catch (IOException e) {
            // Rethrown unchecked so the interface methods declare no IOException.
            throw new UncheckedIOException(e);
        }

        return buffer;
    }

    @Override
    public void write(Object packet, ByteBuf buf) {
        try {
            ((Packet<?>) packet).a(new PacketDataSerializer(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
