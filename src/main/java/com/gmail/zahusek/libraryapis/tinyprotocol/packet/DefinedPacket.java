package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.BlockID;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Position;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Rotation;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Slot;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.Chat;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.ChatSerializer;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag.TagCompound;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherRegistery;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherSerializer;
import com.google.gson.JsonObject;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of every packet: the body codec (without the packet id) plus the wire helpers shared by
 * the packets.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class DefinedPacket {

	public abstract PacketType getPacketType();

	/**
	 * Packets whose body does not depend on the protocol may override write(ByteBuf) instead.
	 */
	public void write(ByteBuf buf, int protocol) {
		write(buf);
	}

	public void read(ByteBuf buf, int protocol) {
		read(buf);
	}

	public void write(ByteBuf buf) {
		throw new UnsupportedOperationException("Packet must implement write method");
	}

	public void read(ByteBuf buf) {
		throw new UnsupportedOperationException("Packet must implement read method");
	}

	/**
	 * 7 bits per byte, low group first, 0x80 set on every byte but the last; a negative value
	 * takes 5 bytes.
	 */
	public static void writeVarInt(int value, ByteBuf buf) {
		do {
			int part = value & 0x7F;
			value >>>= 7;
			if (value != 0)
				part |= 0x80;
			buf.writeByte(part);
		} while (value != 0);
	}

	public static int readVarInt(ByteBuf buf) {
		int out = 0;
		int bytes = 0;
		byte in;
		do {
			in = buf.readByte();
			if (bytes == 5)
				throw new RuntimeException("VarInt too big");
			out |= (in & 0x7F) << (bytes++ * 7);
		} while ((in & 0x80) == 0x80);
		return out;
	}

	/**
	 * The length sent first counts UTF-8 bytes, not chars.
	 */
	public static void writeString(String s, ByteBuf buf) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length, buf);
		buf.writeBytes(bytes);
	}

	public static String readString(ByteBuf buf) {
		byte[] bytes = new byte[readVarInt(buf)];
		buf.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static void writeUUID(UUID value, ByteBuf buf) {
		buf.writeLong(value.getMostSignificantBits());
		buf.writeLong(value.getLeastSignificantBits());
	}

	public static UUID readUUID(ByteBuf buf) {
		return new UUID(buf.readLong(), buf.readLong());
	}

	public static void writeChat(Chat chat, ByteBuf buf) {
		writeString(ChatSerializer.serializer(chat).toString(), buf);
	}

	public static Chat readChat(ByteBuf buf) {
		return ChatSerializer.deserializer(readString(buf));
	}

	/**
	 * Sends plain text as the chat JSON {"text":...}.
	 */
	public static void writeChatFromString(String text, ByteBuf buf) {
		JsonObject json = new JsonObject();
		json.addProperty("text", text);
		writeString(json.toString(), buf);
	}

	/**
	 * Flattens the received chat JSON back to plain text, dropping formatting.
	 */
	public static String readChatToString(ByteBuf buf) {
		return ChatSerializer.deserializerToString(readString(buf));
	}

	/**
	 * Each entry is its index as an unsigned byte, its serializer id and its value; 0xFF ends the
	 * list.
	 */
	public static void writeMetadata(List<Watcher> watchers, ByteBuf buf) {
		for (Watcher watcher : watchers) {
			WatcherSerializer serializer = watcher.getSerializer();
			buf.writeByte(watcher.getKey());
			writeVarInt(serializer.id(), buf);
			serializer.write(buf, watcher.getValue());
		}
		buf.writeByte(0xFF);
	}

	public static List<Watcher> readMetadata(ByteBuf buf) {
		List<Watcher> watchers = new ArrayList<>();
		short index;
		while ((index = buf.readUnsignedByte()) != 0xFF) {
			WatcherSerializer serializer = WatcherRegistery.getWatcherSerializer(readVarInt(buf));
			watchers.add(new Watcher(index, serializer, serializer.read(buf)));
		}
		return watchers;
	}

	/**
	 * Item id -1 stands for an empty (null) slot. Otherwise count and damage follow, then the
	 * NBT: a single 0 byte when there is no tag, else an unnamed compound.
	 */
	public static void writeSlot(Slot slot, ByteBuf buf) {
		if (slot == null) {
			buf.writeShort(-1);
			return;
		}
		buf.writeShort(slot.getId());
		buf.writeByte(slot.getCount());
		buf.writeShort(slot.getDamage());
		TagCompound nbt = slot.getNbt();
		if (nbt == null) {
			buf.writeByte(0);
			return;
		}
		buf.writeByte(nbt.id());
		try {
			ByteBufOutputStream output = new ByteBufOutputStream(buf);
			output.writeUTF("");
			nbt.write(output);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Slot readSlot(ByteBuf buf) {
		short id = buf.readShort();
		if (id == -1)
			return null;
		byte count = buf.readByte();
		short damage = buf.readShort();
		TagCompound nbt = null;
		if (buf.readByte() != 0) {
			try {
				ByteBufInputStream input = new ByteBufInputStream(buf);
				input.readUTF();
				nbt = new TagCompound();
				nbt.read(input);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return new Slot(id, count, damage, nbt);
	}

	public static void writeVector(Rotation rotation, ByteBuf buf) {
		buf.writeFloat(rotation.getX());
		buf.writeFloat(rotation.getY());
		buf.writeFloat(rotation.getZ());
	}

	public static Rotation readVector(ByteBuf buf) {
		return new Rotation(buf.readFloat(), buf.readFloat(), buf.readFloat());
	}

	/**
	 * One long: x in the top 26 bits, y in the next 12, z in the low 26, each signed.
	 */
	public static void writePosition(Position position, ByteBuf buf) {
		buf.writeLong(((long) (position.getX() & 0x3FFFFFF) << 38)
				| ((long) (position.getY() & 0xFFF) << 26)
				| (long) (position.getZ() & 0x3FFFFFF));
	}

	public static Position readPosition(ByteBuf buf) {
		long val = buf.readLong();
		return new Position((int) (val >> 38), (int) ((val << 26) >> 52), (int) ((val << 38) >> 38));
	}

	/**
	 * BlockID.asInt() as a VarInt, with 0 meaning no block.
	 */
	public static void writeBlockID(BlockID block, ByteBuf buf) {
		writeVarInt(block == null ? 0 : block.asInt(), buf);
	}

	public static BlockID readBlockID(ByteBuf buf) {
		int value = readVarInt(buf);
		return value == 0 ? null : BlockID.getFromInt(value);
	}
}
