/*
 * Checks that a v1_11_R1 server picks its version-specific utility. It also checks that title
 * packets reach a protocol 315 client with the action numbers the test expects, whether sent
 * through TitleAPI or as PlayOutTitle directly.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host;
import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.title.TitleAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_11_R1.MCUv1_11_R1;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.TitleAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutTitle;

import io.netty.buffer.ByteBuf;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.Test;

class Version1_11Test {

    /**
     * Reads the next raw outbound buffer, skips the leading packet id VarInt and returns the
     * second VarInt, the title action number.
     */
    private static int action(Client client) {
        ByteBuf buf = client.channel.readOutbound();
        DefinedPacket.readVarInt(buf);
        return DefinedPacket.readVarInt(buf);
    }

    @Test
    void titlesUseTheActionIdsOf1_11() throws Exception {
        StandInServer server = Host.start("v1_11_R1");
        assertTrue(LibraryAPIs.getManager().getMinecraftUtility() instanceof MCUv1_11_R1);
        Client client = Host.join(server, "New", 315);

        // One title call sends three packets, whose actions come out as 3, 0 and 1 in that order.
        TitleAPI.title(client.player, "Big", "Small", 1, 2, 3);
        assertEquals(3, action(client));
        assertEquals(0, action(client));
        assertEquals(1, action(client));
        LibraryAPIs.getManager().getTinyProtocol().sendPacket(client.player, new PlayOutTitle(TitleAction.ACTIONBAR, "Bar"), new PlayOutTitle(TitleAction.RESET, null));
        PlayOutTitle bar = client.next(PlayOutTitle::new);
        assertEquals(TitleAction.ACTIONBAR, bar.getAction());
        assertEquals("Bar", bar.getText());
        // The RESET packet, sent after the action bar, is encoded as action 5.
        assertEquals(5, action(client));
    }
}
