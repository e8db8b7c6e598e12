/*
 * Boss bar packet: a bar UUID and an action, followed by only the fields that action changes.
 * Title, progress, color, style and three boolean properties are kept as fields; write and read
 * use one switch each with the same per-action layout, and the three booleans travel packed into
 * one byte through the two flag helpers.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.BarAction;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;

public class PlayOutBoss extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutBoss;
	
	/**
	 * Cached once so decoding indexes an array instead of calling values() per packet; the wire
	 * value is the enum ordinal, so a number outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final BarColor[] COLORS = BarColor.values();
	private static final BarStyle[] STYLES = BarStyle.values();
	
	private UUID uuid;
	private BarAction action;
	private String text;
	private float progress;
	private BarColor color;
	private BarStyle style;
	private boolean darkSky = false;
	private boolean music = false;
	private boolean fog = false;
	
	public PlayOutBoss() {
	}
	
	public PlayOutBoss(BarAction action , UUID uuid, String text, float progress, BarColor color, BarStyle style) {
		this.action = action;
		this.uuid = uuid;
		this.text = text;
		this.progress = progress;
		this.color = color;
		this.style = style;
	}
	
	public UUID getUniqueId() {
		return uuid;
	}
	
	public BarAction getAction() {
		return action;
	}
	
	public void setAction(BarAction action) {
		this.action = action;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public float getProgress() {
		return progress;
	}
	
	public void setProgress(float progress) {
		this.progress = progress;
	}
	
	public BarColor getColor() {
		return color;
	}
	
	public void setColor(BarColor color) {
		this.color = color;
	}
	
	public BarStyle getStyle() {
		return style;
	}

	public void setStyle(BarStyle style) {
		this.style = style;
	}
	
	/**
	 * Returns a new array in the order darkSky, music, fog; changing it does not change the
	 * packet.
	 */
	public boolean[] getFlag() {
		return new boolean[] {darkSky,music,fog};
	}
	
	public void setFlag(boolean darkSky,boolean music,boolean fog) {
		this.darkSky = darkSky;
		this.music = music;
		this.fog = fog;
	}

	/**
	 * Packs the booleans into bits 0 to 2; for example darkSky and fog set give 0x01 | 0x04 =
	 * 0x05.
	 */
	private int flag() {
		int flag = 0 ;
		if(darkSky)
			flag |= 0x01;
		if(music)
			flag |= 0x02;
		if(fog)
			flag |= 0x04;
		return flag;
	}
	
	/**
	 * Inverse of flag(): 0x05 sets darkSky and fog and clears music; higher bits are ignored.
	 */
	private void flag(int flags) {
		darkSky = (flags & 0x01) > 0;
		music = (flags & 0x02) > 0;
		fog = (flags & 0x04) > 0;
	}
	
	@Override
	public void write(ByteBuf buf, int protocol) {
		writeUUID(uuid, buf);
		writeVarInt(action.ordinal(), buf);
		// Fields used here must be set first: ADD needs text, color and style; UPDATE_STYLE needs
		// color and style; UPDATE_NAME needs text. Actions not listed write only the UUID and
		// action.
		switch(action) {
		case ADD:
			writeChatFromString(text, buf);
			buf.writeFloat(progress);
			writeVarInt(color.ordinal(), buf);
			writeVarInt(style.ordinal(), buf);
			buf.writeByte(flag());
			break;
		case UPDATE_PCT:
			buf.writeFloat(progress);
			break;
		case UPDATE_NAME:
			writeChatFromString(text, buf);
			break;
		case UPDATE_STYLE:
			writeVarInt(color.ordinal(), buf);
			writeVarInt(style.ordinal(), buf);
			break;
		case UPDATE_PROPERTIES:
			buf.writeByte(flag());

			break;
		default:
			break;
		}
	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		uuid = readUUID(buf);
		action = BarAction.getBarAction(readVarInt(buf));
		switch(action) {
		case ADD:
			text = readChatToString(buf);
			progress = buf.readFloat();
			color = COLORS[readVarInt(buf)];
			style = STYLES[readVarInt(buf)];
			flag(buf.readUnsignedByte());
			break;
		case UPDATE_PCT:
			progress = buf.readFloat();
			break;
		case UPDATE_NAME:
			text = readChatToString(buf);
			break;
		case UPDATE_STYLE:
			color = COLORS[readVarInt(buf)];
			style = STYLES[readVarInt(buf)];
			break;
		case UPDATE_PROPERTIES:
			flag(buf.readUnsignedByte());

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
