/*
 * Unit tests for the pure data codecs, none of which need a running server. Chat and server-status
 * JSON are round-tripped through their serializers and compared as parsed Gson trees. Favicons are
 * encoded to PNG data URIs and decoded back with ImageIO, and block ids are packed and unpacked.
 * Protocol numbers, packet names and ampersand colour codes are looked up or translated. Each test
 * builds its own inputs, so the tests share no state and may run in any order.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import com.gmail.zahusek.libraryapis.LAPISDesign;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.BlockID;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.Chat;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.ChatSerializer;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server.Status;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server.StatusSerializer;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataCodecTest {

    /**
     * The input nests an extra inside an extra and sets formatting flags plus both event kinds, so
     * a serializer that dropped any level or field would break the tree equality that follows.
     */
    @Test
    void chatRoundTripKeepsFormattingEventsAndNestedExtra() {
        String json = "{\"text\":\"Hello\",\"color\":\"gold\",\"bold\":true,\"italic\":true,"
                + "\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/spawn\"},"
                + "\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Go\"},"
                + "\"extra\":[{\"text\":\" world\",\"underline\":true,"
                + "\"extra\":[{\"text\":\"!\",\"color\":\"red\",\"magic\":true,\"strikethrough\":true}]}]}";
        Chat chat = ChatSerializer.deserializer(json);
        // Both sides are parsed with JsonParser, so the comparison ignores key order and
        // whitespace; only values and nesting must match.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(ChatSerializer.serializer(chat).toString()));
        // Only the top-level text and the direct extras' texts.
        assertEquals("Hello world", ChatSerializer.deserializerToString(json));

        // Defaults are left out; actions are read in any case and written lower-case.
        Chat plain = ChatSerializer.deserializer("{\"text\":\"a\",\"color\":\"reset\",\"bold\":false,\"extra\":[],"
                + "\"clickEvent\":{\"action\":\"OPEN_URL\",\"value\":\"http://x\"}}");
        assertEquals(JsonParser.parseString("{\"text\":\"a\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"http://x\"}}"),
                ChatSerializer.serializer(plain));
        // Compared as a raw string rather than a tree, so the output for a bare Chat must be
        // exactly one text key with no other keys or spacing.
        assertEquals("{\"text\":\"b\"}", ChatSerializer.serializer(new Chat("b")).toString());
    }

    /**
     * Covers three shapes: a fully populated status, one with an empty sample list and empty
     * strings, and one whose sections are empty objects.
     */
    @Test
    void statusRoundTripKeepsSampleAndDefaultsMissingCounts() {
        String full = "{\"favicon\":\"data:image/png;base64,AA==\",\"description\":{\"text\":\"Hi\"},"
                + "\"players\":{\"max\":20,\"online\":1,\"sample\":[{\"id\":\"00000000-0000-0000-0000-000000000001\",\"name\":\"Bob\"}]},"
                + "\"version\":{\"name\":\"1.10.2\",\"protocol\":210}}";
        Status status = StatusSerializer.deserializer(full);
        assertEquals("Bob", status.getPlayers().get(0).getName());
        // The serializer's Gson element is compared directly with the parsed input, so the
        // sample's id and name must come back with the same text.
        assertEquals(JsonParser.parseString(full), StatusSerializer.serializer(status));

        String empty = "{\"description\":{\"text\":\"\"},\"players\":{\"max\":1,\"online\":0,\"sample\":[]},"
                + "\"version\":{\"name\":\"\",\"protocol\":5}}";
        // An empty sample array reads as an empty list rather than null, and the next check shows
        // it is written back as an empty array.
        assertTrue(StatusSerializer.deserializer(empty).getPlayers().isEmpty());
        assertEquals(JsonParser.parseString(empty), StatusSerializer.serializer(StatusSerializer.deserializer(empty)));

        // With every section empty, missing strings and lists read as null and missing counts read
        // as -1.
        Status bare = StatusSerializer.deserializer("{\"description\":{},\"players\":{},\"version\":{}}");
        assertNull(bare.getPlayers());
        assertNull(bare.getMotd());
        assertNull(bare.getFavicon());
        assertEquals(-1, bare.getMaxPlayers());
        assertEquals(-1, bare.getOnlinePlayers());
        assertEquals(-1, bare.getProtocolVersion());
        // A null player list is left out of the output altogether instead of being written as an
        // empty sample.
        assertFalse(StatusSerializer.serializer(bare).getAsJsonObject().getAsJsonObject("players").has("sample"));
    }

    /**
     * setFavicon must produce a PNG data URI that decodes back to the same 64 by 64 pixels, and it
     * must reject any other size.
     */
    @Test
    void faviconIsA64PixelPngDataUri() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        // A single opaque pixel at (5, 7) shows that the colour data survives PNG encoding, not
        // only the dimensions.
        image.setRGB(5, 7, 0xFF12AB34);
        Status status = new Status("motd", null, 0, 0, null, "name", 0);
        status.setFavicon(image);
        String favicon = status.getFavicon();
        String prefix = "data:image/png;base64,";
        assertTrue(favicon.startsWith(prefix), favicon);
        // The MIME decoder skips line separators, so this decode works whether or not the encoded
        // body is wrapped.
        byte[] png = Base64.getMimeDecoder().decode(favicon.substring(prefix.length()));
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(64, read.getWidth());
        assertEquals(64, read.getHeight());
        assertEquals(0xFF12AB34, read.getRGB(5, 7));

        // Each side is checked on its own.
        for (int[] size : new int[][] {{32, 64}, {64, 32}}) {
            BufferedImage wrong = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
            assertThrows(IllegalArgumentException.class, () -> status.setFavicon(wrong));
        }
        // Both rejected images leave the stored favicon untouched: the very same String instance
        // is still returned.
        assertSame(favicon, status.getFavicon());
    }

    @Test
    void blockIdPacksIdAndDataAndMapsMaterials() {
        // Cases are {id, data, packed}. The packed value is data shifted left by 12 plus id: 2 <<
        // 12 = 8192, plus 4 gives 8196. Likewise 15 << 12 plus 4095 gives 65535, so id fills the
        // low 12 bits and data the 4 above.
        int[][] cases = {{4, 2, 8196}, {4095, 15, 65535}};
        for (int[] c : cases) {
            assertEquals(c[2], new BlockID(c[0], c[1]).asInt());
            BlockID back = BlockID.getFromInt(c[2]);
            assertEquals(c[0], back.getId());
            assertEquals(c[1], back.getData());
        }
        assertEquals(4, new BlockID(Material.COBBLESTONE).getId());
        assertEquals(3, new BlockID(Material.STONE, 3).getData());
        // The test expects DIAMOND to give id 0, the same as a null material.
        assertEquals(0, new BlockID(Material.DIAMOND).getId());
        assertEquals(0, new BlockID((Material) null).getId());
    }

    @Test
    void clientVersionsByProtocol() {
        // Protocol 210 maps to a version-range name. The numbers 200 and 109 match no entry and
        // give UNKNOWN, while 317, one past the supported 316, gives FUTURE; neither of those is
        // supported.
        assertEquals("1.10.0-2", ClientVersion.getClientVersion(210).getName());
        assertTrue(ClientVersion.getClientVersion(110).isSupported());
        assertEquals(316, ClientVersion.getClientVersion(316).getProtocol());
        assertTrue(ClientVersion.getClientVersion(316).isSupported());
        for (int unknown : new int[] {200, 109}) {
            assertEquals("UNKNOWN", ClientVersion.getClientVersion(unknown).getName());
            assertFalse(ClientVersion.getClientVersion(unknown).isSupported());
        }
        assertEquals("FUTURE", ClientVersion.getClientVersion(317).getName());
        assertFalse(ClientVersion.getClientVersion(317).isSupported());
    }

    @Test
    void packetTypeByNameIgnoresCase() {
        // Lookup ignores case in both directions, and an unknown name yields null rather than an
        // exception.
        assertSame(PacketType.PacketPlayOutChat, PacketType.getPacketTypeByName("PacketPlayOutChat"));
        assertSame(PacketType.PacketPlayOutChat, PacketType.getPacketTypeByName("PACKETPLAYOUTCHAT"));
        assertSame(PacketType.PacketLoginInEncryptionBegin, PacketType.getPacketTypeByName("packetlogininencryptionbegin"));
        assertNull(PacketType.getPacketTypeByName("PacketPlayOutNothing"));
    }

    @Test
    void designTranslatesAmpersandCodes() {
        // Only an ampersand followed by a recognised code becomes the section sign; "& " and "&z"
        // stay exactly as typed.
        assertEquals("\u00a7aGreen \u00a7lbold & \u00a7rplain &z", LAPISDesign.$("&aGreen &lbold & &rplain &z"));
        // A null string gives an empty string rather than null.
        assertEquals("", LAPISDesign.$((String) null));
        String[] texts = {"&cRed", null, "&9"};
        // The array form edits the given array in place and returns it, turning a null element
        // into an empty string.
        assertSame(texts, LAPISDesign.$(texts));
        assertArrayEquals(new String[] {"\u00a7cRed", "", "\u00a79"}, texts);
    }
}
