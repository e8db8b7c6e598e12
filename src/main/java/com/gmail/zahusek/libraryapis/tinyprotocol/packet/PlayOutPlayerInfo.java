/*
 * Player list packet: one action, then a list of PlayerInfoData entries, each starting with the
 * profile UUID and followed by the fields that action covers. write pulls those fields from each
 * entry's GameProfile and PlayerInfoData; read rebuilds a GameProfile and PlayerInfoData per entry
 * and appends it to the list. Both sides use the same per-action layout.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.PlayerInfoData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Gamemode;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayOutPlayerInfo extends DefinedPacket {

	private static final PacketType PACKETTYPE = PacketType.PacketPlayOutPlayerInfo;

	private PlayerInfoAction action;
	/**
	 * Never null: constructors and setData copy entries into this list instead of keeping the
	 * caller's list.
	 */
	private List<PlayerInfoData> data = new ArrayList<>();

	public PlayOutPlayerInfo() {
	}

	public PlayOutPlayerInfo(PlayerInfoAction action, ArrayList<PlayerInfoData> data) {
		this.action = action;

		if (data != null)
			this.data.addAll(data);
	}

	public PlayOutPlayerInfo(PlayerInfoAction action) {
		this(action, new ArrayList<PlayerInfoData>());
	}

	public void setAction(PlayerInfoAction action) {
		this.action = action;
	}

	public PlayerInfoAction getAction() {
		return action;
	}

	public void setData(List<PlayerInfoData> data) {
		this.data.clear();
		if (data != null)
			this.data.addAll(data);
	}

	/**
	 * Returns the internal list itself, so callers can add or remove entries before the packet is
	 * written.
	 */
	public List<PlayerInfoData> getData() {
		return data;
	}

	@Override
	public void write(ByteBuf buf, int protocol) {
		writeVarInt(action.ordinal(), buf);
		writeVarInt(data.size(), buf);
		for (PlayerInfoData user : data) {
			GameProfile profile = user.getProfile();
			writeUUID(profile.getId(), buf);
			switch (action) {
			case ADD_PLAYER: {
				writeString(profile.getName(), buf);
				writeVarInt(profile.getProperties().size(), buf);
				// Each property is name, value, a has-signature boolean and, only when true, the
				// signature; the count written above must match the number iterated.
				for (Iterator<Property> iterator = profile.getProperties().values().iterator(); iterator.hasNext();) {
					Property property = iterator.next();

					writeString(property.getName(), buf);
					writeString(property.getValue(), buf);
					buf.writeBoolean(property.hasSignature());
					if (property.hasSignature())
						writeString(property.getSignature(), buf);

				}
				writeVarInt(user.getGamemode().getId(), buf);
				writeVarInt(user.getPing(), buf);
				// Optional display name: a boolean presence flag, then the chat text only when
				// present.
				buf.writeBoolean(user.getDisplayname() != null);
				if (user.getDisplayname() != null)
					writeChatFromString(user.getDisplayname(), buf);
				break;
			}
			case UPDATE_GAME_MODE:
				writeVarInt(user.getGamemode().getId(), buf);
				break;
			case UPDATE_LATENCY:
				writeVarInt(user.getPing(), buf);
				break;
			case UPDATE_DISPLAY_NAME: {
				buf.writeBoolean(user.getDisplayname() != null);
				if (user.getDisplayname() != null)
					writeChatFromString(user.getDisplayname(), buf);
				break;
			}
			default:
				break;
			}
		}

	}

	@Override
	public void read(ByteBuf buf, int protocol) {
		action = PlayerInfoAction.getPlayerInfoAction(readVarInt(buf));
		int size = readVarInt(buf);

		for (int i = 0; i < size; i++) {
			// Name starts null and is only filled for ADD_PLAYER; other actions leave ping 0,
			// gamemode NOT_SET and displayname null for the fields they do not carry.
			GameProfile profile = new GameProfile(readUUID(buf), null);
			int ping = 0;
			Gamemode gamemode = Gamemode.NOT_SET;
			String displayname = null;
			switch (action) {
			case ADD_PLAYER: {
				// A new GameProfile is built to attach the name, keeping the UUID just read.
				profile = new GameProfile(profile.getId(), readString(buf));
				for (int j = 0, length = readVarInt(buf); j < length; j++) {
					String name = readString(buf), value = readString(buf);
					if (buf.readBoolean()) {
						profile.getProperties().put(name, new Property(name, value, readString(buf)));
					} else
						profile.getProperties().put(name, new Property(name, value));
				}
				gamemode = Gamemode.getGamemode(readVarInt(buf));
				ping = readVarInt(buf);
				if (buf.readBoolean())
					displayname = readChatToString(buf);
				break;
			}
			case UPDATE_GAME_MODE:
				gamemode = Gamemode.getGamemode(readVarInt(buf));
				break;
			case UPDATE_LATENCY:
				ping = readVarInt(buf);
				break;
			case UPDATE_DISPLAY_NAME: {
				if (buf.readBoolean())
					displayname = readChatToString(buf);
				break;
			}
			default:
				break;
			}
			// Appended, not replaced, so entries already in the list stay ahead of the decoded
			// ones.
			data.add(new PlayerInfoData(profile, ping, gamemode, displayname));
		}
	}

	@Override
	public PacketType getPacketType() {
		return PACKETTYPE;
	}

}
