/*
 * Packet whose only payload is one entity id, written and read as a VarInt; the id has no setter,
 * so it is fixed by the constructor or by read.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;

import io.netty.buffer.ByteBuf;

public class PlayOutEntity extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutEntity;
	
	private int id;

	public PlayOutEntity() {
	}
	
	public PlayOutEntity(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public void write(ByteBuf buf, int protocol) {
		writeVarInt(id, buf);
	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		id = readVarInt(buf);
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
