/*
 * Thrown by get, edit and remove for ids without a live hologram.
 */
package com.gmail.zahusek.libraryapis.api.holo;

public class HoloNotFoundException extends Exception {
	
	public HoloNotFoundException(int id) {
		super("Hologram with id '" + id + "' is not exist");
	}
}
