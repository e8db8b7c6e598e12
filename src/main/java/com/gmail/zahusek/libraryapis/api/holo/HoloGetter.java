/*
 * Read-only view of a hologram, returned by HoloHolder.get and implemented by HoloObject.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import org.bukkit.Location;

public interface HoloGetter {
	
	String getLine(int line);
	int getAmount();
	Location getLocation();
	HoloTouch getTouchable();
}
