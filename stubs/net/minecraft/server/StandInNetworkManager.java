// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: the base of each
// version's NetworkManager, the "packet_handler" of a connection. It keeps what reaches it,
// answers a status request and logs a player in.
package net.minecraft.server;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

public abstract class StandInNetworkManager extends ChannelInboundHandlerAdapter {

    public Channel channel;
    /**
     * What reached the server over this connection, in order.
     */
    public final List<Object> received = new ArrayList<>();
    private StandInPlayer player;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        received.add(msg);
        StandInServer server = (StandInServer) Bukkit.getServer();
        if (msg instanceof PacketStatusInStart) {
            ctx.channel().writeAndFlush(new PacketStatusOutServerInfo(server.getStatus()));
        } else if (msg instanceof PacketLoginInStart) {
            player = server.login(((PacketLoginInStart) msg).name, this);
        }
    }

    /**
     * A closed connection takes its player off the server.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        if (player != null) {
            ((StandInServer) Bukkit.getServer()).quit(player);
        }
    }
}
