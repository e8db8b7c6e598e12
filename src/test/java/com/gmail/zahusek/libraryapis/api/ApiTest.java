/*
 * Checks the tab, boss-bar, title, action-bar and profile APIs by reading the packets they write
 * to a joined client's channel and decoding them with the library's packet classes. Each API keeps
 * a layout per plugin for each player, keyed here by Host.First and Host.Second, and only the
 * highest-priority one is shown. Changing content or priority sends only what differs. The helpers
 * info and bar pull the next outbound packet and check its action, entry count or UUID. The
 * disable test carries Order(Integer.MAX_VALUE) so it runs after the unannotated tests, because it
 * disables the shared plugin.
 */
package com.gmail.zahusek.libraryapis.api;

import static com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.BarAction.ADD;
import static com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.BarAction.REMOVE;
import static com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction.ADD_PLAYER;
import static com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction.REMOVE_PLAYER;
import static com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction.UPDATE_DISPLAY_NAME;
import static com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction.UPDATE_LATENCY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host;
import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.Host.First;
import com.gmail.zahusek.libraryapis.Host.Second;
import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.bar.BarAPI;
import com.gmail.zahusek.libraryapis.api.tab.TabAPI;
import com.gmail.zahusek.libraryapis.api.title.TitleAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.PlayerInfoData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.ChatSerializer;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Gamemode;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.TitleAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutBoss;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutChat;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutHeaderFooter;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutPlayerInfo;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutTitle;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.server.PacketPlayOutBoss;
import net.minecraft.server.StandInSkull;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(OrderAnnotation.class)
class ApiTest {

    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = Host.start("v1_10_R1");
    }

    /**
     * Decodes the next outbound packet as player info and asserts its action and entry count, then
     * returns it so callers can inspect single entries.
     */
    private static PlayOutPlayerInfo info(Client client, PlayerInfoAction action, int entries) {
        PlayOutPlayerInfo info = client.next(PlayOutPlayerInfo::new);
        assertEquals(action, info.getAction());
        assertEquals(entries, info.getData().size());
        return info;
    }

    /**
     * Returns the value of the first textures property, and fails with an exception if the profile
     * has none.
     */
    private static String texture(GameProfile profile) {
        return profile.getProperties().get("textures").iterator().next().getValue();
    }

    @Test
    void theHighestPriorityTabShowsAndUpdatesSendWhatChanged() {
        Client client = Host.join(server, "Tabby", 210);
        TabAPI.set(First.class, client.player, tab -> {
            tab.set(0, 0, "Hello", "Notch", 5);
            tab.setHeader(Arrays.asList("Top", "Line"));
        });
        // Setting a layout writes header/footer first, with the header lines joined by a newline,
        // then one ADD_PLAYER carrying all 80 slots.
        assertEquals("Top\nLine", client.next(PlayOutHeaderFooter::new).getHeader());
        PlayerInfoData slot = info(client, ADD_PLAYER, 80).getData().get(0);
        // Slot (0, 0) has UUID(0, 0).
        assertEquals(new UUID(0, 0), slot.getProfile().getId());
        assertEquals("Hello", slot.getDisplayname());
        assertEquals(5, slot.getPing());
        // The gamemode is left NOT_SET, and the skin is the cached profile for the lower-case name
        // notch.
        assertEquals(Gamemode.NOT_SET, slot.getGamemode());
        assertEquals(texture(StandInSkull.skinCache.getUnchecked("notch")), texture(slot.getProfile()));
        assertTrue(client.nothingSent());

        // A single changed message resends header/footer plus an UPDATE_DISPLAY_NAME for that slot
        // only.
        TabAPI.set(First.class, client.player, tab -> tab.setMessage(1, 2, "Changed"));
        client.next(PlayOutHeaderFooter::new);
        // Slot (1, 2) has most-significant bits 0x0102, with the first argument in the high byte
        // and the second in the low byte.
        assertEquals(UUID.fromString("00000000-0000-0102-0000-000000000000"), info(client, UPDATE_DISPLAY_NAME, 1).getData().get(0).getProfile().getId());
        assertTrue(client.nothingSent());

        // Once Second is HIGHEST, its empty layout shows: a blank header, one ADD_PLAYER entry,
        // two display-name updates and one latency update.
        TabAPI.priority(Second.class, client.player, Preference.HIGHEST);
        assertEquals("", client.next(PlayOutHeaderFooter::new).getHeader());
        info(client, ADD_PLAYER, 1);
        assertEquals("", info(client, UPDATE_DISPLAY_NAME, 2).getData().get(0).getDisplayname());
        info(client, UPDATE_LATENCY, 1);

        // When Second renounces, First's layout comes back with the same set of packets.
        TabAPI.priority(Second.class, client.player, Preference.RENOUNCE);
        assertEquals("Top\nLine", client.next(PlayOutHeaderFooter::new).getHeader());
        info(client, ADD_PLAYER, 1);
        assertEquals("Hello", info(client, UPDATE_DISPLAY_NAME, 2).getData().get(0).getDisplayname());
        info(client, UPDATE_LATENCY, 1);

        // When First renounces too, no layout is left: all 80 slots are removed and header/footer
        // is blanked.
        TabAPI.priority(First.class, client.player, Preference.RENOUNCE);
        info(client, REMOVE_PLAYER, 80);
        assertEquals("", client.next(PlayOutHeaderFooter::new).getFooter());
        assertTrue(client.nothingSent());
    }

    /**
     * Row y's bar has most-significant bits 0x0y00. For example, y = 2 builds
     * 00000000-0000-0200-0000-000000000000. The string is only well formed for a single-digit y.
     */
    private static void bar(Client client, int y, BarActionCheck check) {
        PlayOutBoss boss = client.next(PlayOutBoss::new);
        assertEquals(UUID.fromString("00000000-0000-0" + y + "00-0000-000000000000"), boss.getUniqueId());
        check.accept(boss);
    }

    /**
     * Lets each call pass a lambda of assertions on the decoded bar packet.
     */
    private interface BarActionCheck {
        void accept(PlayOutBoss boss);
    }

    @Test
    void theHighestPriorityBarsShowAsManyRowsAsAsked() {
        Client client = Host.join(server, "Barry", 210);
        // With 2 rows, row 0 is ADD with the given text and progress 50 read as 0.5, row 1 is a
        // default purple bar, and rows 2 and 3 get REMOVE.
        BarAPI.set(First.class, client.player, 2, bar -> bar.set(0, "Top", 50, BarStyle.SEGMENTED_6, BarColor.RED));
        bar(client, 0, boss -> {
            assertEquals(ADD, boss.getAction());
            assertEquals("Top", boss.getText());
            assertEquals(0.5f, boss.getProgress());
            assertEquals(BarColor.RED, boss.getColor());
            assertEquals(BarStyle.SEGMENTED_6, boss.getStyle());
        });
        bar(client, 1, boss -> assertEquals(BarColor.PURPLE, boss.getColor()));
        bar(client, 2, boss -> assertEquals(REMOVE, boss.getAction()));
        bar(client, 3, boss -> assertEquals(REMOVE, boss.getAction()));

        // Switching to Second first removes all four rows, then shows its single row 0 and removes
        // row 1.
        BarAPI.priority(Second.class, client.player, Preference.HIGHEST);
        BarAPI.set(Second.class, client.player, 1, bar -> bar.setMessage(0, "Second"));
        for (int y = 0; y < 4; y++) {
            bar(client, y, boss -> assertEquals(REMOVE, boss.getAction()));
        }
        bar(client, 0, boss -> assertEquals("Second", boss.getText()));
        bar(client, 1, boss -> assertEquals(REMOVE, boss.getAction()));
        // Clears whatever was queued so the next reads start at the packets of the next change.
        client.channel.outboundMessages().clear();

        // When Second renounces, First's rows come back, with row 1 re-added.
        BarAPI.priority(Second.class, client.player, Preference.RENOUNCE);
        bar(client, 0, boss -> assertEquals("Top", boss.getText()));
        bar(client, 1, boss -> assertEquals(ADD, boss.getAction()));
        client.channel.outboundMessages().clear();
        BarAPI.priority(First.class, client.player, Preference.RENOUNCE);
        for (int y = 0; y < 4; y++) {
            bar(client, y, boss -> assertEquals(REMOVE, boss.getAction()));
        }

        // A server boss packet with UUID(0, 0) and action 1 does not reach the client. One with
        // UUID(1, 1) and action 2 arrives and decodes with progress 0.25.
        client.player.getChannel().writeAndFlush(new PacketPlayOutBoss(new UUID(0, 0), 1, null, 0, 0, 0, 0));
        assertTrue(client.nothingSent());
        client.player.getChannel().writeAndFlush(new PacketPlayOutBoss(new UUID(1, 1), 2, null, 0.25f, 0, 0, 0));
        assertEquals(0.25f, client.next(PlayOutBoss::new).getProgress());
    }

    @Test
    void titlesGoOutWithTheServersActionIdsAndTheActionBarAsChat() {
        Client client = Host.join(server, "Titus", 210);
        // The times packet comes first as raw bytes: varint id 0x45, action 2, then the ints 10,
        // 70 and 20. The title text and an empty subtitle for the null argument follow.
        TitleAPI.title(client.player, "Big", null, 10, 70, 20);
        ByteBuf times = client.channel.readOutbound();
        assertEquals(0x45, DefinedPacket.readVarInt(times));
        assertEquals(2, DefinedPacket.readVarInt(times));
        assertEquals(Arrays.asList(10, 70, 20), Arrays.asList(times.readInt(), times.readInt(), times.readInt()));
        PlayOutTitle title = client.next(PlayOutTitle::new);
        assertEquals(TitleAction.TITLE, title.getAction());
        assertEquals("Big", title.getText());
        assertEquals("", client.next(PlayOutTitle::new).getText());

        // The action bar goes out as a chat packet at position 2, whose serialized component is
        // plain text.
        TitleAPI.actionbar(client.player, "Bar");
        PlayOutChat chat = client.next(PlayOutChat::new);
        assertEquals(2, chat.getPosition());
        assertEquals("{\"text\":\"Bar\"}", ChatSerializer.serializer(chat.getChat()).toString());
    }

    @Test
    void profilesComeFromTheSkinCacheWithTextures() {
        // A cached profile that has textures is returned as is. One without textures is replaced
        // by the profile cached under the lower-case name, which carries that entry's textures.
        GameProfile bare = new GameProfile(new UUID(0, 1), "Steve");
        GameProfile textured = new GameProfile(new UUID(0, 2), "Alex");
        textured.getProperties().put("textures", new Property("textures", "x"));
        StandInSkull.skinCache.put("Steve", bare);
        StandInSkull.skinCache.put("Alex", textured);

        assertSame(textured, LibraryAPIs.getManager().getMinecraftUtility().getProfile("Alex"));
        GameProfile steve = LibraryAPIs.getManager().getMinecraftUtility().getProfile("Steve");
        assertNotSame(bare, steve);
        assertEquals("steve", steve.getName());
        assertEquals(texture(StandInSkull.skinCache.getUnchecked("steve")), texture(steve));
    }

    @Test
    void quitForgetsTabsAndBars() {
        Client client = Host.join(server, "Quitter", 210);
        TabAPI.set(First.class, client.player, tab -> tab.setMessage(0, 0, "Mine"));
        BarAPI.set(First.class, client.player, 1, bar -> bar.setMessage(0, "Mine"));
        // After quit, get still returns layouts, but they read empty. Rejoining under the same
        // name then starts from a full 80-slot ADD_PLAYER rather than an update.
        server.quit(client.player);

        assertEquals("", TabAPI.get(First.class, client.player).getMessage(0, 0));
        assertEquals("", BarAPI.get(First.class, client.player).getMessage(0));

        Client again = Host.join(server, "Quitter", 210);
        TabAPI.set(First.class, again.player, tab -> tab.setMessage(0, 0, "Back"));
        again.next(PlayOutHeaderFooter::new);
        assertEquals("Back", info(again, ADD_PLAYER, 80).getData().get(0).getDisplayname());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void disableClearsTabsAndBarsOfOnlinePlayers() {
        Client client = Host.join(server, "Last", 210);
        TabAPI.set(First.class, client.player, tab -> tab.setMessage(0, 0, "Mine"));
        BarAPI.set(First.class, client.player, 1, bar -> bar.setMessage(0, "Mine"));
        client.channel.outboundMessages().clear();

        // Disabling removes the 80 tab slots, sends header/footer, and removes all four bar rows
        // for each online player.
        server.getPluginManager().disablePlugin(LibraryAPIs.getManager());
        info(client, REMOVE_PLAYER, 80);
        client.next(PlayOutHeaderFooter::new);
        for (int y = 0; y < 4; y++) {
            bar(client, y, boss -> assertEquals(REMOVE, boss.getAction()));
        }
    }
}
