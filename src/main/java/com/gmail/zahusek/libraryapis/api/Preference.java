package com.gmail.zahusek.libraryapis.api;

/**
 * The priority a plugin holds its tab or bars at. Ids rise with the priority; RENOUNCE gives the
 * plugin's place up.
 */
public enum Preference {
	
	RENOUNCE,
	LOWEST,
	HIGHEST;
	
	public int getId() {
		return ordinal();
	}
	
}
