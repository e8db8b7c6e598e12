/*
 * Chat message packet: a Chat component followed by one position byte, written and read in that
 * order.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.Chat;

import io.netty.buffer.ByteBuf;

public class PlayOutChat extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutChat;
	
	private Chat chat;
	private byte position;
	
	public PlayOutChat() {
	}
	
	public PlayOutChat(Chat chat,byte position) {
		this.chat = chat;
		this.position = position;
	}
	
	/**
	 * Uses position 2 when none is given.
	 */
	public PlayOutChat(Chat chat) {
		this(chat,(byte)2);
	}
	
	public Chat getChat() {
		return chat;
	}
	
	public void setChat(Chat chat) {
		this.chat = chat;
	}
	
	public byte getPosition() {
		return position;
	}
	
	public void setPosition(byte position) {
		this.position = position;
	}
	
	@Override
	public void write(ByteBuf buf, int protocol) {
		// Serialisation of the component itself is left to the inherited writeChat.
		writeChat(chat, buf);
		buf.writeByte(position);
	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		chat = readChat(buf);
		// Read as a signed byte, the inverse of writeByte, so any byte value round-trips
		// unchanged.
		position = buf.readByte();	
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
