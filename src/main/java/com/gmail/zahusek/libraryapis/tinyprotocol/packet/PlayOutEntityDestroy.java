/*
 * Packet listing entity ids: a VarInt count followed by one VarInt per id.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;

import io.netty.buffer.ByteBuf;

public class PlayOutEntityDestroy extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutEntityDestroy;
	
	private int[] ids;
	
	public PlayOutEntityDestroy() {
	}
	
	public PlayOutEntityDestroy(int[] ids) {
		this.ids = ids;
	}
	
	public int[] getIds() {
		return ids;
	}

	@Override
	public void write(ByteBuf buf, int protocol) {
		// ids must be non-null; an empty array writes just a count of 0.
		writeVarInt(ids.length, buf);
		for(int id : ids) {
			writeVarInt(id, buf);
		}

	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		int count = readVarInt(buf);
		// Each VarInt takes at least one byte, so a count above the readable bytes can never be
		// satisfied; rejecting it early also avoids allocating an array sized by that count.
		if (count < 0 || count > buf.readableBytes())
			throw new IndexOutOfBoundsException("Invalid entity count: " + count + " (readable bytes: " + buf.readableBytes() + ")");
		ids = new int[count];
		for(int i = 0 ; i < ids.length ; i ++) {
			ids[i] = readVarInt(buf);
		}
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

	
}
