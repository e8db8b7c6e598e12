/*
 * Read-only view of one plugin's tab layout: per-slot text, skin owner and signal, plus header and
 * footer lines.
 */
package com.gmail.zahusek.libraryapis.api.tab;

import java.util.List;

/**
* Predefined commands for reading tab
*/
public interface TabGetter {
	
	public String getMessage(int x, int y);
	
	public String getTexture(int x, int y);
	
	public int getSignal(int x, int y);
	
	public List<String> getHeader();
	public List<String> getFooter();
	
}
