/*
 * Write side of a plugin's bar, handed to Setter callbacks. Each method targets row y, the
 * combined forms update several fields at once, and restore resets all rows to their defaults.
 */
package com.gmail.zahusek.libraryapis.api.bar;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;

public interface BarSetter {

	public void setMessage(int y, String message);

	public void setProgress(int y, int progress);

	public void setStyle(int y, BarStyle style);

	public void setColor(int y, BarColor color);
	
	public void set(int y, String message, int progress);

	public void set(int y, BarStyle style, BarColor color);
	
	public void set(int y, String message, BarStyle style, BarColor color);
	
	public void set(int y, String message, int progress, BarStyle style, BarColor color);
	
	public void restore();
}
