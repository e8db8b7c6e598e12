/*
 * Packet holding an entity id, an interaction action, an optional target point and an optional
 * hand, encoded and decoded with inherited VarInt helpers. Which optional fields appear on the
 * wire depends on the action, and write and read follow the same layout so one side's output
 * parses on the other.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.Vector3D;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.EntityUseAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Hand;

import io.netty.buffer.ByteBuf;

public class PlayInUseEntity extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayInUseEntity;
	
	private int id;
	private EntityUseAction action;
	private Vector3D vector;
	private Hand hand;

	public PlayInUseEntity() {
	}
	
	public PlayInUseEntity(int id , EntityUseAction action , Vector3D vector , Hand hand ) {
		this.id = id;
		this.action = action;
		this.vector = vector;
		this.hand = hand;
	}
	
	public int getId() {
		return id;
	}

	public EntityUseAction getAction() {
		return action;
	}

	public void setAction(EntityUseAction action) {
		this.action = action;
	}

	public Vector3D getVector3D() {
		return vector;
	}

	public void setVector3D(Vector3D vector) {
		this.vector = vector;
	}

	public Hand getHand() {
		return hand;
	}

	public void setHand(Hand hand) {
		this.hand = hand;
	}

	@Override
	public void write(ByteBuf buf, int protocol) {
		writeVarInt(id, buf);
		// The ordinal is the wire value, so the enum order must match the numbering that
		// getEntityUseAction decodes.
		writeVarInt(action.ordinal(), buf);
		if(action == EntityUseAction.INTERACT_AT) {
			buf.writeFloat((float) vector.getX());
			buf.writeFloat((float) vector.getY());
			buf.writeFloat((float) vector.getZ());
		}
		// Example: INTERACT_AT writes id, action, three floats (12 bytes) and hand; INTERACT skips
		// the floats; any other action stops after the action, so vector and hand may be null
		// there.
		if(action == EntityUseAction.INTERACT || action == EntityUseAction.INTERACT_AT)
			writeVarInt(hand.ordinal(), buf);
	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		id = readVarInt(buf);
		action = EntityUseAction.getEntityUseAction(readVarInt(buf));
		// INTERACT_AT has no break, so after the vector it also reads the hand like INTERACT;
		// other actions leave vector and hand as they were.
		switch (action) {
		case INTERACT_AT:
			vector = new Vector3D(buf.readFloat(), buf.readFloat(), buf.readFloat());
		case INTERACT:
			hand = Hand.getHand(readVarInt(buf)) ;
		default:
			break;
		}

	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
