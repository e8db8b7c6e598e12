package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_10_R1;

import com.gmail.zahusek.libraryapis.tinyprotocol.MinecraftUtilityAPI;
import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_10_R1.TileEntitySkull;

/**
 * Same rule as MCUvUnknown, reading v1_10_R1's skin cache directly.
 */
public class MCUv1_10_R1 implements MinecraftUtilityAPI {

	public MCUv1_10_R1() { }
	
	@Override
	public GameProfile getProfile(String name) {
		// An exact-name hit is returned only if it carries a textures property; otherwise the
		// lowercased name is loaded instead.
		GameProfile profile = TileEntitySkull.skinCache.getIfPresent(name);
		
		if (profile != null && Iterables.getFirst(profile.getProperties().get("textures"), null) != null) 
			return profile;
		
		return TileEntitySkull.skinCache.getUnchecked(name.toLowerCase());
	}
}
