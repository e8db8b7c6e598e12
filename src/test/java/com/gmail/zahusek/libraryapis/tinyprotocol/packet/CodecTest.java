/*
 * Unit tests for the wire-level helpers on DefinedPacket and a few packet bodies, all over
 * in-memory Netty buffers. Each value is written, sometimes checked byte by byte, and read back.
 * The buffer must then be fully consumed, so a reader that takes too few or too many bytes fails.
 * Cases sit at the edges of each format's range.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Position;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Slot;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag.TagCompound;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag.TagList;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag.TagString;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherRegistery;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SuppressWarnings({"unchecked", "rawtypes"})
class CodecTest {

    @Test
    void varIntSizesAndRoundTrips() {
        // {value, encoded length}
        int[][] cases = {{0, 1}, {127, 1}, {128, 2}, {2097151, 3}, {2097152, 4},
                {Integer.MAX_VALUE, 5}, {-1, 5}, {Integer.MIN_VALUE, 5}};
        // Each 7 bits of value take one byte: 127 fits in one, 128 needs two, 2097151 (2^21 - 1)
        // three and 2097152 four. Negative values have the top bit set and take the full five.
        for (int[] c : cases) {
            ByteBuf buf = Unpooled.buffer();
            DefinedPacket.writeVarInt(c[0], buf);
            assertEquals(c[1], buf.readableBytes(), "length of " + c[0]);
            assertEquals(c[0], DefinedPacket.readVarInt(buf));
            assertFalse(buf.isReadable());
        }
        // Low group first: 300 is 0xAC 0x02.
        ByteBuf buf = Unpooled.buffer();
        DefinedPacket.writeVarInt(300, buf);
        assertArrayEquals(new byte[] {(byte) 0xAC, 0x02}, ByteBufUtil.getBytes(buf));

        // Five bytes with the continuation bit set are followed by a sixth; the reader stops past
        // five bytes with "VarInt too big".
        ByteBuf tooLong = Unpooled.wrappedBuffer(new byte[] {(byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x01});
        assertEquals("VarInt too big", assertThrows(RuntimeException.class, () -> DefinedPacket.readVarInt(tooLong)).getMessage());
    }

    @Test
    void stringLengthCountsUtf8Bytes() {
        // Mixes two- and three-byte characters with a surrogate pair that is four bytes in UTF-8,
        // so the prefix must count encoded bytes, not chars.
        String text = "za\u017c\u00f3\u0142\u0107 \u65e5\u672c \uD83D\uDE00";
        int bytes = text.getBytes(StandardCharsets.UTF_8).length;
        ByteBuf buf = Unpooled.buffer();
        DefinedPacket.writeString(text, buf);
        // duplicate() reads the length prefix without moving the original reader index. Here the
        // text is 22 bytes, below 128, so the prefix takes one byte.
        assertEquals(bytes, DefinedPacket.readVarInt(buf.duplicate()));
        assertEquals(1 + bytes, buf.readableBytes());
        assertEquals(text, DefinedPacket.readString(buf));
        assertFalse(buf.isReadable());
    }

    @Test
    void positionPacksSignedCoordinates() {
        ByteBuf buf = Unpooled.buffer();
        DefinedPacket.writePosition(new Position(1, 2, 3), buf);
        // Packed into one long: x in the top 26 bits starting at bit 38, y in 12 bits starting at
        // bit 26, and z in the low 26.
        assertEquals((1L << 38) | (2L << 26) | 3L, buf.readLong());

        // Extremes of the signed fields: x and z span -33554432 to 33554431 (26 bits) and y spans
        // -2048 to 2047 (12 bits), so reading must sign-extend each part.
        int[][] cases = {{-33554432, -2048, 33554431}, {33554431, 2047, -33554432}, {-1, -1, -1},
                {-29999999, 0, 29999999}, {0, 255, -5}};
        for (int[] c : cases) {
            DefinedPacket.writePosition(new Position(c[0], c[1], c[2]), buf);
            Position read = DefinedPacket.readPosition(buf);
            assertArrayEquals(c, new int[] {read.getX(), read.getY(), read.getZ()});
        }
        assertFalse(buf.isReadable());
    }

    @Test
    void metadataRoundTrip() {
        UUID uuid = new UUID(0x0123456789ABCDEFL, -2L);
        // Index 254 checks that the index is read unsigned.
        List<Watcher> written = Arrays.<Watcher>asList(
                WatcherRegistery.BYTE.watcher(0, (byte) -8),
                WatcherRegistery.INTEGER.watcher(1, 300),
                WatcherRegistery.STRING.watcher(2, "Armor \u00a7aStand"),
                WatcherRegistery.BOOLEAN.watcher(5, true),
                WatcherRegistery.OPTUUID.watcher(13, null),
                WatcherRegistery.OPTUUID.watcher(14, uuid),
                WatcherRegistery.POSITION.watcher(254, new Position(-10, 64, 7)));
        ByteBuf buf = Unpooled.buffer();
        DefinedPacket.writeMetadata(written, buf);
        // The written list ends with a 0xFF byte.
        assertEquals(0xFF, buf.getUnsignedByte(buf.writerIndex() - 1));

        List<Watcher> read = DefinedPacket.readMetadata(buf);
        assertFalse(buf.isReadable());
        assertEquals(written.size(), read.size());
        for (int i = 0; i < written.size(); i++) {
            assertEquals(written.get(i).getKey(), read.get(i).getKey());
            // Matching serializer ids show that each value was read back with the type it was
            // written with.
            assertEquals(written.get(i).getSerializer().id(), read.get(i).getSerializer().id());
            // The last entry, a Position, is checked by its coordinates after the loop instead of
            // with assertEquals.
            if (i < written.size() - 1)
                assertEquals(written.get(i).getValue(), read.get(i).getValue());
        }
        Position position = (Position) read.get(written.size() - 1).getValue();
        assertArrayEquals(new int[] {-10, 64, 7}, new int[] {position.getX(), position.getY(), position.getZ()});
    }

    @Test
    void slotWithAndWithoutNbt() {
        ByteBuf buf = Unpooled.buffer();
        DefinedPacket.writeSlot(null, buf);
        // An empty slot is two bytes on the wire and reads back as null.
        assertEquals(2, buf.readableBytes());
        assertNull(DefinedPacket.readSlot(buf));

        // id, count, damage, then a single 0 byte for no tag.
        DefinedPacket.writeSlot(new Slot(276, (byte) 3, (short) 5, null), buf);
        // 2 bytes of id, 1 of count, 2 of damage and the 1 byte for no tag make 6.
        assertEquals(6, buf.readableBytes());
        Slot plain = DefinedPacket.readSlot(buf);
        assertEquals(276, plain.getId());
        assertEquals(3, plain.getCount());
        assertEquals(5, plain.getDamage());
        assertNull(plain.getNbt());

        TagCompound display = new TagCompound();
        display.setString("Name", "Sword");
        TagCompound nbt = new TagCompound();
        // One entry of each tag kind with negative or extreme values, plus a list and a nested
        // compound.
        nbt.setByte("byte", (byte) -3);
        nbt.setShort("short", (short) -300);
        nbt.setInt("int", -70000);
        nbt.setLong("long", Long.MIN_VALUE);
        nbt.setFloat("float", 1.5f);
        nbt.setDouble("double", -2.25);
        nbt.setString("string", "\u00e9t\u00e9");
        nbt.setByteArray("bytes", new byte[] {1, -2});
        nbt.setIntArray("ints", new int[] {-1, 65536});
        nbt.set("list", new TagList<>(Arrays.asList(new TagString("a"), new TagString("b"))));
        nbt.set("display", display);
        DefinedPacket.writeSlot(new Slot(1, (byte) 64, (short) 0, nbt), buf);
        // A marker byte after the slot shows that readSlot stops exactly at the end of the tag and
        // leaves what follows.
        buf.writeByte(0x7F);
        // Compound tag id, then an empty name.
        assertEquals(10, buf.getByte(buf.readerIndex() + 5));
        assertEquals(0, buf.getShort(buf.readerIndex() + 6));

        Slot slot = DefinedPacket.readSlot(buf);
        assertEquals(0x7F, buf.readByte());
        assertFalse(buf.isReadable());
        assertEquals(1, slot.getId());
        assertEquals(64, slot.getCount());
        TagCompound tag = slot.getNbt();
        assertEquals(-3, tag.getByte("byte"));
        assertEquals(-300, tag.getShort("short"));
        assertEquals(-70000, tag.getInt("int"));
        assertEquals(Long.MIN_VALUE, tag.getLong("long"));
        assertEquals(1.5f, tag.getFloat("float"));
        assertEquals(-2.25, tag.getDouble("double"));
        assertEquals("\u00e9t\u00e9", tag.getString("string"));
        assertArrayEquals(new byte[] {1, -2}, tag.getByteArray("bytes"));
        assertArrayEquals(new int[] {-1, 65536}, tag.getIntArray("ints"));
        // A list prints each element as index:value.
        assertEquals("[0:\"a\",1:\"b\"]", tag.getList("list").toString());
        assertEquals("Sword", tag.getCompound("display").getString("Name"));
    }

    @Test
    void headerFooterRoundTrip() {
        ByteBuf buf = Unpooled.buffer();
        // Quotes, a section sign and a newline must all survive the write and read at protocol
        // 315.
        new PlayOutHeaderFooter("Top \"quoted\"", "\u00a7aBottom\nline").write(buf, 315);
        PlayOutHeaderFooter read = new PlayOutHeaderFooter();
        read.read(buf, 315);
        assertEquals("Top \"quoted\"", read.getHeader());
        assertEquals("\u00a7aBottom\nline", read.getFooter());
        assertFalse(buf.isReadable());
    }

    @Test
    void packetsWithoutAProtocolBodyAreReadAndWrittenThroughIt() {
        ByteBuf buf = Unpooled.buffer();
        // The deltas include the signed 16-bit limits 32767 and -32768, so the read must keep
        // signs.
        new PlayOutEntityRelativeMove(5, -4096, 32767, -32768, true).write(buf, 110);
        PlayOutEntityRelativeMove read = new PlayOutEntityRelativeMove();
        read.read(buf, 110);
        assertEquals(Arrays.asList(-4096, 32767, -32768), Arrays.asList(read.getX(), read.getY(), read.getZ()));
        assertFalse(buf.isReadable());
        // Writing PlayOutEntity without a protocol number throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> new PlayOutEntity(1).write(buf));
    }
}
