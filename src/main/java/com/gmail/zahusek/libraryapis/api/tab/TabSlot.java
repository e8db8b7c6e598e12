/*
 * One fake tab-list entry whose skin is borrowed from another player name; textureOwner remembers
 * that name so TabHolder can tell whether the skin needs resending.
 */
package com.gmail.zahusek.libraryapis.api.tab;

import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.PlayerInfoData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Gamemode;
import com.mojang.authlib.GameProfile;

public class TabSlot extends PlayerInfoData {
	
	String textureOwner;
	
	TabSlot(GameProfile profile, int ping, Gamemode gamemode, String displayname, String textureOwner) {
		super(profile, ping, gamemode, displayname);
		setTextureOwner(textureOwner);
	}

	/**
	 * replaceValues discards the previous textures property values, so the profile carries only
	 * the new owner's skin.
	 */
	void setTextureOwner(String textureOwner) {
		this.textureOwner = textureOwner;
		getProfile().getProperties().replaceValues(
				"textures",
				LibraryAPIs.getManager().getMinecraftUtility().getProfile(textureOwner).getProperties().get("textures")
			);
	}

	String getTextureOwner() {
		return textureOwner;
	}

}
