/*
 * Bridges the version-neutral protocol interface to the 1.9 R1 server internals. It reaches a
 * player's Netty channel and the server connection object by casting to CraftBukkit types, and
 * moves packets to and from Netty buffers through PacketDataSerializer.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_9_R1;

import com.gmail.zahusek.libraryapis.tinyprotocol.ITinyProtocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.server.v1_9_R1.Packet;
import net.minecraft.server.v1_9_R1.PacketDataSerializer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TPAv1_9_R1 implements ITinyProtocol {

    @Override
    public Channel getChannel(Player player) {
        // Throws ClassCastException when the player is not a CraftPlayer.
        return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
    }

    @Override
    public Object getServerConnection() {
        return ((CraftServer) Bukkit.getServer()).getServer().getServerConnection();
    }

    @Override
    public ByteBuf read(Object packet) {
        // A fresh unpooled heap buffer, which belongs to the caller once it is returned.
        ByteBuf buffer = Unpooled.buffer();

        try {
            ((Packet<?>) packet).b(new PacketDataSerializer(buffer));
        } catch (IOException e) {
            // Wrapping keeps the interface methods free of a checked exception.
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
