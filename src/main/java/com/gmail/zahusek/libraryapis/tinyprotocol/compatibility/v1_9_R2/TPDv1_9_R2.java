/*
 * Implements TinyProtocolDevelop for the 1.9 R2 server internals, with the same behaviour as the
 * ITinyProtocol adapter for this version. It reaches a player's channel and the server connection
 * through CraftBukkit casts, and moves packets to and from Netty buffers via PacketDataSerializer.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_9_R2;

import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolDevelop;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketDataSerializer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TPDv1_9_R2 implements TinyProtocolDevelop {

    @Override
    public Channel getChannel(Player player) {
        // ClassCastException results when the player is not a CraftPlayer.
        return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
    }

    @Override
    public Object getServerConnection() {
        return ((CraftServer) Bukkit.getServer()).getServer().getServerConnection();
    }

    @Override
    public ByteBuf read(Object packet) {
        // A fresh unpooled heap buffer, handed to the caller on return.
        ByteBuf buffer = Unpooled.buffer();

        try {
            ((Packet<?>) packet).b(new PacketDataSerializer(buffer));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return buffer;
    }

    @Override
    public void write(Object packet, ByteBuf buf) {
        try {
            ((Packet<?>) packet).a(new PacketDataSerializer(buf));
        } catch (IOException e) {
            // Converted to an unchecked exception so the interface methods stay free of a throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
