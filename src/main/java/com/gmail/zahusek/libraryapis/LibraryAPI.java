/*
 * Contract that exposes the packet layer and the version-specific utility helpers, both chosen
 * when the main plugin class enables.
 */
package com.gmail.zahusek.libraryapis;

import com.gmail.zahusek.libraryapis.tinyprotocol.MinecraftUtilityAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolAPI;

import org.bukkit.plugin.Plugin;

public interface LibraryAPI extends Plugin {

	public TinyProtocolAPI getTinyProtocol();
	
	public MinecraftUtilityAPI getMinecraftUtility();

}
