// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: the base of each
// version's ServerConnection. It listens on an EmbeddedChannel; a client connection is an
// EmbeddedChannel of its own, accepted through the listening channel's pipeline.
package net.minecraft.server;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.MessageToByteEncoder;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;

public abstract class StandInConnection {

    /**
     * The listening channels; the first List field, as the plug-in reads it by position.
     */
    public final List<ChannelFuture> listening = new ArrayList<>();
    /**
     * The network managers of the connections; the second List field.
     */
    public final List<StandInNetworkManager> managers = Collections.synchronizedList(new ArrayList<>());
    private final EmbeddedChannel server = new EmbeddedChannel(new ChannelInboundHandlerAdapter() {

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            accept((Client) msg);
        }
    });

    protected StandInConnection() {
        listening.add(server.newSucceededFuture());
    }

    /**
     * A client connects from address; what the server sends it is read back with readOutbound.
     */
    public EmbeddedChannel connect(InetSocketAddress address) {
        Client client = new Client(address);
        server.pipeline().fireChannelRead(client);
        server.checkException();
        return client;
    }

    /**
     * As Netty's acceptor does: the server's handlers go into the new channel, then it is
     * registered, which runs the initializers that others put in front of them.
     */
    private void accept(Client client) throws Exception {
        StandInNetworkManager manager = ((StandInServer) Bukkit.getServer()).newNetworkManager();
        manager.channel = client;
        client.pipeline().addLast("encoder", new Encoder()).addLast("packet_handler", manager);
        managers.add(manager);
        client.register();
    }

    public void runPendingTasks() {
        server.runPendingTasks();
        synchronized (managers) {
            for (StandInNetworkManager manager : managers) {
                ((EmbeddedChannel) manager.channel).runPendingTasks();
            }
        }
    }

    /**
     * Writes a server packet as its VarInt id, then its fields.
     */
    private static final class Encoder extends MessageToByteEncoder<StandInPacket> {

        @Override
        protected void encode(ChannelHandlerContext ctx, StandInPacket packet, ByteBuf out) {
            StandInSerializer serializer = new StandInSerializer(out);
            serializer.writeVarInt(packet.id);
            packet.write(serializer);
        }
    }

    private static final class Client extends EmbeddedChannel {

        private final InetSocketAddress address;

        Client(InetSocketAddress address) {
            super(false, false);
            this.address = address;
        }

        @Override
        protected SocketAddress remoteAddress0() {
            return address;
        }
    }
}
