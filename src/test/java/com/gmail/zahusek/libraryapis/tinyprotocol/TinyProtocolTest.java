package com.gmail.zahusek.libraryapis.tinyprotocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host;
import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Vector3D;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.Chat;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.ChatSerializer;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.EntityUseAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Hand;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server.Sample;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server.Status;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.PlayInUseEntityEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.StatusOutServerInfoEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayInUseEntity;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutChat;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.StatusOutServerInfo;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.PacketPlayInUseEntity;
import net.minecraft.server.PacketStatusInStart;
import net.minecraft.server.StandInNetworkManager;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TinyProtocolTest {

    private static StandInServer server;
    /**
     * Every PlayInUseEntityEvent the listener has handled, in arrival order, kept for the whole
     * class.
     */
    private static final List<PlayInUseEntityEvent> seen = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        server = Host.start("v1_10_R1");
        server.getPluginManager().registerEvents(new Listener() {

            @EventHandler
            void use(PlayInUseEntityEvent e) {
                seen.add(e);
                // The entity id selects the outcome: 1 has its action rewritten, 2 is cancelled, 3
                // has its packet cleared, and any other id passes unchanged. Each event is
                // recorded before this switch, so cancelled and cleared ones still appear in seen.
                switch (e.getPacket().getId()) {
                    case 1: e.getPacket().setAction(EntityUseAction.ATTACK); break;
                    case 2: e.setCancelled(true); break;
                    // The cast reaches the packet field of the base event class; nulling it keeps
                    // the packet from reaching the server even though the event is not cancelled.
                    case 3: ((PacketEvent<?>) e).packet = null; break;
                    default: break;
                }
            }

            @EventHandler
            void status(StatusOutServerInfoEvent e) {
                Status status = e.getPacket().getStatus();
                status.setMotd("Rewritten");
                // Max is derived from the online count, so the test can check that the listener
                // saw the live number.
                status.setMaxPlayers(status.getOnlinePlayers() + 1);
                ArrayList<Sample> sample = new ArrayList<>();
                sample.add(new Sample(new UUID(0, 7), "Someone"));
                status.setPlayers(sample);
                status.setProtocolName("Lapis 1.10");
            }
        }, LibraryAPIs.getManager());
    }

    private static StandInNetworkManager manager(Client client) {
        return (StandInNetworkManager) client.channel.pipeline().get("packet_handler");
    }

    @Test
    void clientPacketsReachListenersThatRewriteOrDropThem() {
        Client client = Host.join(server, "Alex", 210);
        List<Object> received = manager(client).received;
        // Cleared so that only the packets written below are counted.
        received.clear();

        // Arguments read as entity id, action, x, y, z and hand, matching the fields checked
        // below.
        client.channel.writeInbound(new PacketPlayInUseEntity(1, 0, 0, 0, 0, 1));
        client.channel.writeInbound(new PacketPlayInUseEntity(2, 0, 0, 0, 0, 0));
        client.channel.writeInbound(new PacketPlayInUseEntity(3, 1, 0, 0, 0, 0));
        client.channel.writeInbound(new PacketPlayInUseEntity(4, 2, 0.5f, 1, 0.25f, 1));

        // Only ids 1 and 4 arrive, because 2 was cancelled and 3 cleared. Id 1 went in with action
        // 0 and comes out with 1, the raw value ATTACK is written as.
        assertEquals(2, received.size());
        PacketPlayInUseEntity rewritten = (PacketPlayInUseEntity) received.get(0);
        assertEquals(1, rewritten.entityId);
        assertEquals(1, rewritten.action);
        PacketPlayInUseEntity kept = (PacketPlayInUseEntity) received.get(1);
        assertEquals(0.25f, kept.z);
        assertEquals(1, kept.hand);
        assertEquals(4, seen.size());
        assertSame(client.player, seen.get(0).getPlayer());
        // Raw hand 1 on the first packet is exposed as OFF_HAND.
        assertEquals(Hand.OFF_HAND, seen.get(0).getPacket().getHand());
        Vector3D target = seen.get(3).getPacket().getVector3D();
        assertEquals(0.5, target.getX());
    }

    @Test
    void serverListPingIsRewrittenByListeners() {
        // The online count is compared with the server's own list rather than a constant, because
        // other tests may also have joined players on the shared server.
        Host.join(server, "Online", 210);
        Client client = Host.connect(server, 210, 1);
        client.channel.writeInbound(new PacketStatusInStart());

        // Decodes the next outbound packet on the client channel as StatusOutServerInfo.
        Status status = client.next(StatusOutServerInfo::new).getStatus();

        assertEquals("Rewritten", status.getMotd());
        assertEquals(server.getOnlinePlayers().size(), status.getOnlinePlayers());
        assertEquals(status.getOnlinePlayers() + 1, status.getMaxPlayers());
        assertEquals("Someone", status.getPlayers().get(0).getName());
        assertEquals("Lapis 1.10", status.getProtocolName());
        // The listener renamed the protocol but left its number alone, so it stays at the client's
        // 210.
        assertEquals(210, status.getProtocolVersion());
    }

    @Test
    void sentPacketsReachTheClientAndReceivedOnesTheServer() {
        Client client = Host.join(server, "Steve", 210);
        TinyProtocolAPI tiny = LibraryAPIs.getManager().getTinyProtocol();

        // Two packets in one call arrive in order: the first is checked for its text, the second
        // for its position byte, and nothingSent confirms that no third followed.
        tiny.sendPacket(client.player, new PlayOutChat(new Chat("Hi")), new PlayOutChat(new Chat("There"), (byte) 0));

        assertEquals("{\"text\":\"Hi\"}", ChatSerializer.serializer(client.next(PlayOutChat::new).getChat()).toString());
        assertEquals(0, client.next(PlayOutChat::new).getPosition());
        assertTrue(client.nothingSent());

        List<Object> received = manager(client).received;
        received.clear();
        // receivePacket hands the server side a raw ByteBuf holding a VarInt packet id followed by
        // the body, and read at protocol 210 must consume that body exactly.
        tiny.receivePacket(client.player, new PlayInUseEntity(9, EntityUseAction.ATTACK, null, null));
        ByteBuf buf = (ByteBuf) received.get(0);
        assertEquals(PacketType.PacketPlayInUseEntity.getId(), DefinedPacket.readVarInt(buf));
        PlayInUseEntity packet = new PlayInUseEntity();
        packet.read(buf, 210);
        assertEquals(9, packet.getId());
        assertFalse(buf.isReadable());
    }
}
