/*
 * Drives the plugin through its lifecycle on a server started for v1_10_R1: enabling and
 * connection tracking, a disable and re-enable cycle, the lapis command, and safe-disable. All
 * four tests share one static server and plugin instance, and @Order fixes their sequence. The
 * fourth test disables the plugin for good, and the second expects Alex from the first to be gone
 * already. Host.join returns a Client that pairs the Bukkit player with its Netty channel, so
 * assertions can check both the player and the pipeline.
 */
package com.gmail.zahusek.libraryapis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.Host.Sender;
import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_10_R1.MCUv1_10_R1;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(OrderAnnotation.class)
class LibraryAPIsTest {

    private static StandInServer server;
    private static Plugin libraryapis;

    @BeforeAll
    static void start() throws Exception {
        server = Host.start("v1_10_R1");
        // Read once, before the fourth test loads more plugins, so index 0 is the plugin that the
        // first test compares with getManager.
        libraryapis = server.getPluginManager().getPlugins()[0];
    }

    @Test
    @Order(1)
    void enablesWithTheServerVersionsClassesAndTracksConnections() {
        // getManager hands back the enabled plugin instance itself, and the utility it built is
        // the class for the running server version.
        assertSame(libraryapis, LibraryAPIs.getManager());
        assertTrue(LibraryAPIs.getManager().getMinecraftUtility() instanceof MCUv1_10_R1);
        // 210 is the protocol version this client reports, and getVersion reads it back keyed by
        // socket address.
        Client client = Host.join(server, "Alex", 210);
        TinyProtocolAPI tiny = LibraryAPIs.getManager().getTinyProtocol();
        InetSocketAddress address = client.player.getAddress();

        assertEquals(210, tiny.getVersion(address));
        assertSame(client.channel, tiny.getChannel(client.player));
        List<String> names = client.channel.pipeline().names();
        // The library's handler must sit immediately before packet_handler in the pipeline.
        assertEquals(names.indexOf("packet_handler") - 1, names.indexOf("LibraryAPIs"));

        // Closing the channel takes the player offline and drops the tracked version, so a later
        // lookup by that address throws NullPointerException instead of returning a default.
        client.channel.close();
        assertFalse(server.getOnlinePlayers().contains(client.player));
        assertThrows(NullPointerException.class, () -> tiny.getVersion(address));
    }

    @Test
    @Order(2)
    void reloadKeepsTrackedPlayersAndKicksTheOthers() {
        Client kept = Host.join(server, "Kept", 210);
        // While disabled, the handler is gone from the pipeline and each online player's tracked
        // version is kept in the LibraryAPIs-VOC metadata.
        server.getPluginManager().disablePlugin(libraryapis);
        server.tick();
        assertNull(LibraryAPIs.getManager());
        assertFalse(kept.channel.pipeline().names().contains("LibraryAPIs"));
        assertEquals(210, kept.player.getMetadata("LibraryAPIs-VOC").get(0).asInt());
        // Late joins while the plugin is off, so no version is recorded for it.
        Client late = Host.join(server, "Late", 210);

        // On enable, Kept's version comes back from metadata, the handler is reinstalled and the
        // metadata is cleared, while Late has none and is kicked with the message checked below.
        server.getPluginManager().enablePlugin(libraryapis);

        assertEquals(210, LibraryAPIs.getManager().getTinyProtocol().getVersion(kept.player.getAddress()));
        assertTrue(kept.channel.pipeline().names().contains("LibraryAPIs"));
        assertFalse(kept.player.hasMetadata("LibraryAPIs-VOC"));
        assertEquals("You aren't in database! Log in again.", late.player.getKickMessage());
        // Only Kept is left online, because Alex was removed in the first test and Late was just
        // kicked.
        assertEquals(Arrays.asList(kept.player), server.getOnlinePlayers());
        server.quit(kept.player);
    }

    @Test
    @Order(3)
    void commandAnswersHelpUnknownArgumentsAndPermissions() {
        Sender console = new Sender();
        // Both lapis and libraryapis reach the command. Bare lapis prints the three help lines,
        // and safe or safe-disable followed by an extra word counts as unknown. secret-subcommand
        // is refused for a non-player.
        server.dispatchCommand(console, "lapis");
        server.dispatchCommand(console, "libraryapis safe");
        server.dispatchCommand(console, "lapis safe-disable now");
        server.dispatchCommand(console, "lapis secret-subcommand");
        assertEquals(Arrays.asList("§7======[§9Lapis§7]======", " §3Version: §bv1.0",
                " §3Command: §3/§blapis safe-disable §3- §bdisable §9LibraryAPis §band plugins cooperating with it.",
                "§cUnknown argument!", "§cUnknown argument!", "§cYou have to be a Player!"), console.messages);

        // A non-op player is refused both subcommands, and after setOp the secret subcommand
        // answers.
        Client player = Host.join(server, "Player", 210);
        server.dispatchCommand(player.player, "lapis secret-subcommand");
        server.dispatchCommand(player.player, "lapis safe-disable");
        player.player.setOp(true);
        server.dispatchCommand(player.player, "lapis secret-subcommand");
        assertEquals(Arrays.asList("§cYou don't have permissions!", "§cYou don't have permissions!", "§cIt is the secret subcommand."),
                player.player.messages);
        // The player's safe-disable was refused, so the plugin is still enabled for the fourth
        // test.
        assertTrue(libraryapis.isEnabled());
        server.quit(player.player);
    }

    @Test
    @Order(4)
    void safeDisableDisablesTheDependentPluginsThenItself(@TempDir Path folder) throws Exception {
        // Three plugins load from temporary folders: one hard-depends on LibraryAPIs, one
        // soft-depends on it among others, and one has no dependency at all.
        Plugin depend = Host.load(server, folder.resolve("depend"),
                "plugin.yml", "name: Depend\nversion: 1\nmain: com.gmail.zahusek.libraryapis.Host$First\ndepend: [LibraryAPIs]\n");
        Plugin soft = Host.load(server, folder.resolve("soft"),
                "plugin.yml", "name: Soft\nversion: 1\nmain: com.gmail.zahusek.libraryapis.Host$First\nsoftdepend: [Other, LibraryAPIs]\n");
        Plugin other = Host.load(server, folder.resolve("other"),
                "plugin.yml", "name: Other\nversion: 1\nmain: com.gmail.zahusek.libraryapis.Host$Second\n");

        // Run from the console, safe-disable turns off both dependents, leaves Other running, and
        // then disables LibraryAPIs, after which getManager returns null.
        server.dispatchCommand(new Sender(), "lapis safe-disable");

        assertFalse(depend.isEnabled());
        assertFalse(soft.isEnabled());
        assertTrue(other.isEnabled());
        assertFalse(libraryapis.isEnabled());
        assertNull(LibraryAPIs.getManager());
    }
}
