/*
 * Write view of a plugin's tab layout: per-slot or whole-grid setters for text, skin owner and
 * signal, header and footer as line lists, and restore to go back to defaults.
 */
package com.gmail.zahusek.libraryapis.api.tab;

import java.util.List;

/**
 * Predefined commands for tab ot's calling
 */
public interface TabSetter {
	
	public void setMessage(int x, int y, String message);
	
	public void setTexture(int x, int y, String texture);
	
	public void setSignal(int x, int y, int signal);
	
	
	public void setTexture(String texture);
	
	public void setSignal(int signal);
	
	
	public void set(int x, int y, String message, String texture);
	
	public void set(int x, int y, String message, int signal);
	
	public void set(int x, int y, String message, String texture, int signal);
	
	
	public void setHeader(List<String> header);
	
	public void setFooter(List<String> footer);
	
	public void set(List<String> header, List<String> footer);
	
	public void restore();

}
