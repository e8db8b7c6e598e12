/*
 * Checks start-up on a server version that has no dedicated support. With default settings the
 * plugin disables itself and logs the incompatibility. Loading it again with
 * work-no-compatibility=true brings it up with the MCUvUnknown utility and a warning. Packet send,
 * receive and rewrite then still work through a client on protocol 110. A handler added to the
 * LibraryAPIs logger captures records, and the last record is inspected after each start.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host;
import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.Host.Sender;
import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.unknown.MCUvUnknown;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.EntityUseAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.PlayInUseEntityEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutEntity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.PacketPlayInUseEntity;
import net.minecraft.server.StandInNetworkManager;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FallbackTest {

    /**
     * The handler added to this logger receives the records whose exception and level are asserted
     * below.
     */
    private static final Logger LOGGER = Logger.getLogger("LibraryAPIs");

    @Test
    void anUnknownVersionIsRefusedUnlessTheSettingAllowsTheReflectionFallback(@TempDir Path folder) throws Exception {
        List<LogRecord> log = new ArrayList<>();
        LOGGER.addHandler(new Handler() {

            @Override
            public void publish(LogRecord record) {
                log.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        StandInServer server = Host.start("v1_9_R1");
        // The first plugin fails to enable and leaves no manager, and the last logged record
        // carries an exception naming the version.
        assertFalse(server.getPluginManager().getPlugins()[0].isEnabled());
        assertNull(LibraryAPIs.getManager());
        assertEquals("Your version (v1_9_R1) is not compatible!", log.get(log.size() - 1).getThrown().getMessage());
        Sender console = new Sender();
        server.dispatchCommand(console, "lapis");
        // The lapis command is not available while the plugin is disabled.
        assertTrue(console.messages.get(0).startsWith("Unknown command"));

        // Reuses the real plugin.yml from the test resources, so the second load differs from the
        // first only by the settings file.
        String description = new String(Files.readAllBytes(Paths.get(FallbackTest.class.getResource("/plugin.yml").toURI())), StandardCharsets.UTF_8);
        Plugin fallback = Host.load(server, folder, "plugin.yml", description, "Settings.properties", "work-no-compatibility=true\n");

        assertSame(fallback, LibraryAPIs.getManager());
        assertEquals(Level.WARNING, log.get(log.size() - 1).getLevel());
        assertTrue(LibraryAPIs.getManager().getMinecraftUtility() instanceof MCUvUnknown);
        // The unknown-version utility still resolves a profile with a textures property.
        assertTrue(LibraryAPIs.getManager().getMinecraftUtility().getProfile("Notch").getProperties().containsKey("textures"));

        server.getPluginManager().registerEvents(new Listener() {

            @EventHandler
            void use(PlayInUseEntityEvent e) {
                // Rewrites every use-entity packet, to show that events still fire on the fallback
                // path.
                e.getPacket().setAction(EntityUseAction.ATTACK);
            }
        }, fallback);
        Client client = Host.join(server, "Retro", 110);
        TinyProtocolAPI tiny = LibraryAPIs.getManager().getTinyProtocol();
        assertEquals(110, tiny.getVersion(client.player.getAddress()));
        assertSame(client.channel, tiny.getChannel(client.player));

        tiny.sendPacket(client.player, new PlayOutEntity(7));
        assertEquals(7, client.next(PlayOutEntity::new).getId());
        // Sent with action 0; the last packet the server handler received has action 1, so the
        // listener's rewrite took effect.
        client.channel.writeInbound(new PacketPlayInUseEntity(8, 0, 0, 0, 0, 0));
        List<Object> received = ((StandInNetworkManager) client.channel.pipeline().get("packet_handler")).received;
        assertEquals(1, ((PacketPlayInUseEntity) received.get(received.size() - 1)).action);
    }
}
