/*
 * Read-only view of one plugin's bar: text, progress from 0 to 100, style and color for each row,
 * plus how many rows are shown.
 */
package com.gmail.zahusek.libraryapis.api.bar;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;

public interface BarGetter {

	public String getMessage(int y);

	public int getProgress(int y);

	public BarStyle getStyle(int y);

	public BarColor getColor(int y);
	
	public int getAmount();
	
}
