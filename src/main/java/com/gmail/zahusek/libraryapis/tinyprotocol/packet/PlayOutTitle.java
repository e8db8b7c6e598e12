/*
 * Builds or parses a title packet whose body is a VarInt action id and then what that action
 * needs: plain-text chat for TITLE, SUBTITLE and ACTIONBAR, three ints for TIMES, and nothing for
 * any other action. The id is looked up on the running server through TitleAction.getTitleAction,
 * so one enum value can be sent as different ids on different servers.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.TitleAction;

import io.netty.buffer.ByteBuf;

public class PlayOutTitle extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutTitle;

	private TitleAction action;
	private String text;
	/**
	 * Fade-in, stay and fade-out times in ticks, sent only for TIMES.
	 */
	private int start, stay, end;

	public PlayOutTitle() {
	}

	/**
	 * Sets the action to TIMES and leaves text null.
	 */
	public PlayOutTitle(int start, int stay, int end) {
		this.action = TitleAction.TIMES;
		this.start = start;
		this.stay = stay;
		this.end = end;
	}

	/**
	 * The three times stay 0, so passing TIMES here sends zero for each of them.
	 */
	public PlayOutTitle(TitleAction action, String text) {
		this.action = action;
		this.text = text;
	}

	public TitleAction getAction() {
		return action;
	}

	public String getText() {
		return text;
	}

	public int getStart() {
		return start;
	}

	public int getStay() {
		return stay;
	}

	public int getEnd() {
		return end;
	}

	/**
	 * The wire id that TitleAction.getTitleAction maps back to this action on the running server;
	 * ACTIONBAR has none before v1_11_R1.
	 */
	private static int id(TitleAction action) {
		// Tries only the ids from 0 to the number of enum constants minus one and returns the
		// lowest id that maps to action.
		for (int id = 0; id < TitleAction.values().length; id++) {
			if (TitleAction.getTitleAction(id) == action)
				return id;
		}
		throw new IllegalArgumentException("Title action " + action + " is not supported by this server");
	}

	@Override
	public void write(ByteBuf buf, int protocol) {
		// id(action) runs before writeVarInt, so an unsupported action throws before any byte
		// reaches buf.
		writeVarInt(id(action), buf);
		switch (action) {
		case TITLE:
		case SUBTITLE:
		case ACTIONBAR:
			writeChatFromString(text, buf);
			break;
		case TIMES:
			buf.writeInt(start);
			buf.writeInt(stay);
			buf.writeInt(end);
			break;
		// Any other action is sent as its id alone.
		default:
			break;
		}
	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		action = TitleAction.getTitleAction(readVarInt(buf));
		switch (action) {
		case TITLE:
		case SUBTITLE:
		case ACTIONBAR:
			text = readChatToString(buf);
			break;
		case TIMES:
			start = buf.readInt();
			stay = buf.readInt();
			end = buf.readInt();
			break;
		default:
			break;
		}
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
