/*
 * Packet moving an entity by a relative offset: a VarInt id, three 16-bit offsets and an on-ground
 * flag, with write and read mirroring each other.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;

import io.netty.buffer.ByteBuf;

public class PlayOutEntityRelativeMove extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutRelEntityMove;

	private int id;
	/**
	 * Held as int but carried as shorts; writeShort keeps only the low 16 bits, so 70000 goes out
	 * as 4464, and readShort sign-extends, so 0xFFFF comes back as -1.
	 */
	private int x, y, z;
	private boolean ground;

	public PlayOutEntityRelativeMove() {
	}
	
	public PlayOutEntityRelativeMove(int id, int x, int y, int z, boolean ground) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.ground = ground;
	}
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public boolean isGround() {
		return ground;
	}

	public void setGround(boolean ground) {
		this.ground = ground;
	}

	public void write(ByteBuf buf) {
		writeVarInt(id, buf);
		buf.writeShort(x);
		buf.writeShort(y);
		buf.writeShort(z);
		buf.writeBoolean(ground);
	}

	/**
	 * Also overwrites id, which has no getter or setter here.
	 */
	public void read(ByteBuf buf) {
		id = readVarInt(buf);
		x = buf.readShort();
		y = buf.readShort();
		z = buf.readShort();
		ground = buf.readBoolean();
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
