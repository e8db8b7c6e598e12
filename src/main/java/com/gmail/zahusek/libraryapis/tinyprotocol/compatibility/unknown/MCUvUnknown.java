/*
 * Looks up a player's GameProfile through the server's skull skin cache, which is reached by
 * reflection once and kept in a static field shared by every instance.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.unknown;

import com.gmail.zahusek.libraryapis.reflection.FieldAccessor;
import com.gmail.zahusek.libraryapis.reflection.Reflection;
import com.gmail.zahusek.libraryapis.tinyprotocol.MinecraftUtilityAPI;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;

public class MCUvUnknown implements MinecraftUtilityAPI {

	private static final Class<?> TILEENTITYSKULL_CLASS = Reflection.getMinecraftClass("TileEntitySkull");
	private static final FieldAccessor<LoadingCache> SKINCACHE_FIELD = Reflection.getField(TILEENTITYSKULL_CLASS, "skinCache", LoadingCache.class, 0);
	private static final LoadingCache<String, GameProfile> skinCache = SKINCACHE_FIELD.get(null);
	
	public MCUvUnknown() { }
	
	@Override
	public GameProfile getProfile(String name) {
		GameProfile profile = skinCache.getIfPresent(name);
		
		// A cached profile counts only if it carries at least one textures property; a hit without
		// one falls through to the load below.
		if (profile != null && Iterables.getFirst(profile.getProperties().get("textures"), null) != null) 
			return profile;
		
		// The loaded key is lowercased, so getProfile("Notch") first checks "Notch" but then loads
		// under "notch".
		return skinCache.getUnchecked(name.toLowerCase());
	}
}
