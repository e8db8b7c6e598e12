/*
 * Editable view handed to the Setter in HoloHolder.edit; getLines returns the live list.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import java.util.ArrayList;

import org.bukkit.Location;

public interface HoloSetter {
	
	ArrayList<String> getLines();
	
	void setLocation(Location loc);
	void setTouchable(HoloTouch touchable);
	
}
