/*
 * Defines one ByteBuf serializer per watcher value type, each with a fixed id from 0 to 12, and
 * indexes them in an array so that a type id read from a buffer maps back to its serializer. Most
 * encodings delegate to DefinedPacket helpers, and the optional position and UUID ones prefix a
 * boolean presence flag. The static block fills each array slot at the index equal to that
 * serializer's id.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.BlockID;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Position;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Rotation;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Slot;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Direction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

public class WatcherRegistery {

    /**
     * Slot i must hold the serializer whose id() is i, because getWatcherSerializer looks up by
     * index; 13 slots cover ids 0 to 12.
     */
    private static final WatcherSerializer[] SERIALIZERS = new WatcherSerializer[13];

    /**
     * Writes the value as a single byte; unboxing means a null Byte throws NullPointerException.
     */
    public static final WatcherSerializer<Byte> BYTE = new WatcherSerializer<Byte>() {

        // Each ID field must equal the index its serializer gets in SERIALIZERS.
        private final int ID = 0;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf buf, Byte value) {
            buf.writeByte(value.byteValue());
        }

        @Override
        public Byte read(ByteBuf buf) {
            return buf.readByte();
        }
    };

    /**
     * Encodes the value as a VarInt through DefinedPacket, not as a fixed 4-byte int.
     */
    public static final WatcherSerializer<Integer> INTEGER = new WatcherSerializer<Integer>() {

        private final int ID = 1;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Integer value) {
            DefinedPacket.writeVarInt(value, output);
        }

        @Override
        public Integer read(ByteBuf buf) {
            return DefinedPacket.readVarInt(buf);
        }
    };

    /**
     * Uses ByteBuf's fixed 4-byte big-endian float.
     */
    public static final WatcherSerializer<Float> FLOAT = new WatcherSerializer<Float>() {

        private final int ID = 2;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Float value) {
            output.writeFloat(value);
        }

        @Override
        public Float read(ByteBuf buf) {
            return buf.readFloat();
        }
    };

    /**
     * Delegates both directions to DefinedPacket's string helpers.
     */
    public static final WatcherSerializer<String> STRING = new WatcherSerializer<String>() {

        private final int ID = 3;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, String value) {
            DefinedPacket.writeString(value, output);
        }

        @Override
        public String read(ByteBuf buf) {
            return DefinedPacket.readString(buf);
        }
    };

    /**
     * Also carries a String, but through DefinedPacket's chat conversion in both directions
     * instead of the plain string form, so it differs from STRING only in the helpers it calls.
     */
    public static final WatcherSerializer<String> CHAT = new WatcherSerializer<String>() {

        private final int ID = 4;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, String value) {
            DefinedPacket.writeChatFromString(value, output);
        }

        @Override
        public String read(ByteBuf buf) {
            return DefinedPacket.readChatToString(buf);
        }
    };

    /**
     * Slot values go through DefinedPacket's slot helpers, with no extra flag written here.
     */
    public static final WatcherSerializer<Slot> OPTSLOT = new WatcherSerializer<Slot>() {

        private final int ID = 5;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Slot value) {
            DefinedPacket.writeSlot(value, output);
        }

        @Override
        public Slot read(ByteBuf buf) {
            return DefinedPacket.readSlot(buf);
        }
    };

    /**
     * Takes one byte per value through ByteBuf.writeBoolean; a null Boolean fails on unboxing.
     */
    public static final WatcherSerializer<Boolean> BOOLEAN = new WatcherSerializer<Boolean>() {

        private final int ID = 6;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Boolean value) {
            output.writeBoolean(value);
        }

        @Override
        public Boolean read(ByteBuf buf) {
            return buf.readBoolean();
        }
    };

    /**
     * Rotation values go through DefinedPacket's vector helpers.
     */
    public static final WatcherSerializer<Rotation> ROTATION = new WatcherSerializer<Rotation>() {

        private final int ID = 7;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Rotation value) {
            DefinedPacket.writeVector(value, output);
        }

        @Override
        public Rotation read(ByteBuf buf) {
            return DefinedPacket.readVector(buf);
        }
    };

    /**
     * Writes a plain position through DefinedPacket, with no presence flag.
     */
    public static final WatcherSerializer<Position> POSITION = new WatcherSerializer<Position>() {

        private final int ID = 8;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Position value) {
            DefinedPacket.writePosition(value, output);
        }

        @Override
        public Position read(ByteBuf buf) {
            return DefinedPacket.readPosition(buf);
        }
    };

    /**
     * Writes a presence flag first and the position only when it is non-null; read returns null
     * when the flag is false.
     */
    public static final WatcherSerializer<Position> OPTPOSITION = new WatcherSerializer<Position>() {

        private final int ID = 9;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Position value) {
            output.writeBoolean(value != null);
            if (value != null)
                DefinedPacket.writePosition(value, output);
        }

        @Override
        public Position read(ByteBuf buf) {
            return buf.readBoolean() ? DefinedPacket.readPosition(buf) : null;
        }
    };

    /**
     * Sends the enum's ordinal as a VarInt and maps it back with Direction.getDirection, so the
     * order of Direction's constants is part of the encoding.
     */
    public static final WatcherSerializer<Direction> DIRECTION = new WatcherSerializer<Direction>() {

        private final int ID = 10;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, Direction value) {
            DefinedPacket.writeVarInt(value.ordinal(), output);
        }

        @Override
        public Direction read(ByteBuf buf) {
            return Direction.getDirection(DefinedPacket.readVarInt(buf));
        }
    };

    /**
     * Uses the same presence-flag layout as OPTPOSITION, with DefinedPacket writing the UUID only
     * when it is non-null.
     */
    public static final WatcherSerializer<UUID> OPTUUID = new WatcherSerializer<UUID>() {

        private final int ID = 11;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, UUID value) {
            output.writeBoolean(value != null);
            if (value != null)
                DefinedPacket.writeUUID(value, output);
        }

        @Override
        public UUID read(ByteBuf buf) {
            return buf.readBoolean() ? DefinedPacket.readUUID(buf) : null;
        }
    };

    /**
     * Writes no presence flag here, unlike OPTPOSITION and OPTUUID, and leaves the whole encoding
     * to DefinedPacket's block id helpers.
     */
    public static final WatcherSerializer<BlockID> OPTBLOCKID = new WatcherSerializer<BlockID>() {

        private final int ID = 12;

        @Override
        public int id() {
            return ID;
        }

        @Override
        public void write(ByteBuf output, BlockID value) {
            DefinedPacket.writeBlockID(value, output);
        }

        @Override
        public BlockID read(ByteBuf buf) {
            return DefinedPacket.readBlockID(buf);
        }
    };

    static {
        // This block follows every constant declaration because static initializers run in text
        // order; placed earlier, it would store nulls.
        SERIALIZERS[0] = BYTE;
        SERIALIZERS[1] = INTEGER;
        SERIALIZERS[2] = FLOAT;
        SERIALIZERS[3] = STRING;
        SERIALIZERS[4] = CHAT;
        SERIALIZERS[5] = OPTSLOT;
        SERIALIZERS[6] = BOOLEAN;
        SERIALIZERS[7] = ROTATION;
        SERIALIZERS[8] = POSITION;
        SERIALIZERS[9] = OPTPOSITION;
        SERIALIZERS[10] = DIRECTION;
        SERIALIZERS[11] = OPTUUID;
        SERIALIZERS[12] = OPTBLOCKID;
    }

    /**
     * Returns null for any id outside 0 to 12, for example -1 or 13, while id 9 gives OPTPOSITION.
     * The raw return type leaves matching the value type to the caller.
     */
    public static WatcherSerializer getWatcherSerializer(int id) {
        return (SERIALIZERS.length > id && id >= 0) ? SERIALIZERS[id] : null;
    }
}
