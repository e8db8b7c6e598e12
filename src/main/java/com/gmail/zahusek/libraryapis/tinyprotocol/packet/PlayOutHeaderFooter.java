/*
 * Carries the tab-list header and footer as a PacketPlayOutPlayerListHeaderFooter packet. Each
 * string is written as plain-text chat, and on reading the chat is turned back into plain strings,
 * so the body does not depend on the protocol number.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;

import io.netty.buffer.ByteBuf;

public class PlayOutHeaderFooter extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutPlayerListHeaderFooter;

	private String header;
	private String footer;

	/**
	 * Leaves both strings null, for a packet that read fills in.
	 */
	public PlayOutHeaderFooter() {
	}

	public PlayOutHeaderFooter(String header, String footer) {
		this.header = header;
		this.footer = footer;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	@Override
	public void write(ByteBuf buf, int protocol) {
		// Both are sent as plain-text chat, header first.
		writeChatFromString(header, buf);
		writeChatFromString(footer, buf);
	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		// Read in the same order that write sends them, header before footer.
		header = readChatToString(buf);
		footer = readChatToString(buf);
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
