// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: the base of each
// version's PacketDataSerializer, the protocol's data types over a ByteBuf.
package net.minecraft.server;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The server's own serializer is itself a ByteBuf around another buffer; this one only holds the
 * buffer in buf.
 */
public class StandInSerializer {

    public final ByteBuf buf;

    public StandInSerializer(ByteBuf buf) {
        this.buf = buf;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0;; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte part = buf.readByte();
            value |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) {
                return value;
            }
        }
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /**
     * No length limit is checked here, unlike the server's string reader, which rejects a string
     * longer than its maximum.
     */
    public String readString() {
        byte[] bytes = new byte[readVarInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public UUID readUUID() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public void writeUUID(UUID value) {
        buf.writeLong(value.getMostSignificantBits());
        buf.writeLong(value.getLeastSignificantBits());
    }
}
