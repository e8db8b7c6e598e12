package com.gmail.zahusek.libraryapis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.server.PacketHandshakingInSetProtocol;
import net.minecraft.server.PacketLoginInStart;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the stand-in server with the plug-in, as the start does, and plays its clients.
 */
public final class Host {

    private static final AtomicInteger PORT = new AtomicInteger(40000);

    private Host() {
    }

    public static StandInServer start(String version) throws Exception {
        StandInServer server = StandInServer.start(version);
        server.loadPlugins();
        return server;
    }

    /**
     * Loads and enables a plug-in from a folder holding the given plugin.yml and other files.
     */
    public static Plugin load(StandInServer server, Path folder, String... files) throws Exception {
        Files.createDirectories(folder);
        for (int i = 0; i < files.length; i += 2) {
            Files.write(folder.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        Plugin plugin = server.getPluginManager().loadPlugin(folder.toUri().toString());
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /**
     * A client that shook hands with protocol and logged in as name; what it was sent so far is
     * dropped.
     */
    public static Client join(StandInServer server, String name, int protocol) {
        Client client = connect(server, protocol, 2);
        client.channel.writeInbound(new PacketLoginInStart(name));
        client.player = (StandInPlayer) server.getPlayer(name);
        client.channel.outboundMessages().clear();
        return client;
    }

    public static Client connect(StandInServer server, int protocol, int nextState) {
        Client client = new Client();
        client.protocol = protocol;
        client.channel = server.getConnection().connect(new InetSocketAddress("127.0.0.1", PORT.incrementAndGet()));
        client.channel.writeInbound(new PacketHandshakingInSetProtocol(protocol, "localhost", 25565, nextState));
        return client;
    }

    public static final class Client {

        public EmbeddedChannel channel;
        public StandInPlayer player;
        public int protocol;

        /**
         * The next packet the client was sent, read back as the packet that type gives.
         */
        public <T extends DefinedPacket> T next(Supplier<T> type) {
            ByteBuf buf = channel.readOutbound();
            assertNotNull(buf, "no packet was sent");
            T packet = type.get();
            assertEquals(packet.getPacketType().getId(), DefinedPacket.readVarInt(buf));
            packet.read(buf, protocol);
            assertEquals(0, buf.readableBytes());
            return packet;
        }

        public boolean nothingSent() {
            return channel.outboundMessages().isEmpty();
        }
    }

    /**
     * A command sender that keeps what it is sent.
     */
    public static final class Sender implements CommandSender {

        public final List<String> messages = new ArrayList<>();

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }

        @Override
        public void sendMessage(String[] messages) {
            for (String message : messages) {
                sendMessage(message);
            }
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }

    /**
     * Stand-ins for plug-ins that call the APIs.
     */
    public static class First extends JavaPlugin {
    }

    public static class Second extends JavaPlugin {
    }
}
