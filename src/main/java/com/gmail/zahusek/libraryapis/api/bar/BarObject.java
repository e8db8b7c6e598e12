/*
 * Holds one plugin's settings for four boss-bar rows in parallel arrays indexed by row, plus how
 * many rows to show. Setters replace null or out-of-range input with the class defaults. The
 * combined set methods chain the single-field ones, and restore resets every row to the defaults.
 * Row indexes are not checked, so a y outside 0 to 3 throws ArrayIndexOutOfBoundsException.
 */
package com.gmail.zahusek.libraryapis.api.bar;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.plugin.java.JavaPlugin;

public class BarObject implements BarSetter, BarGetter{

	final static int Y = 4;
	final static String MESSAGE = "";
	
	final static int PROGRESS = 100;
	
	final static BarColor COLOR = BarColor.PURPLE;
	final static BarStyle STYLE = BarStyle.SOLID;
	
	Class<? extends JavaPlugin> plugin;
	
	/**
	 * Starts at 0, so the rows stay hidden until BarAPI.set stores an amount.
	 */
	private int amount = 0;
	
	private String[] message = new String[Y];
	private int[] progress = new int[Y];
	private BarStyle[] style = new BarStyle[Y];
	private BarColor[] color = new BarColor[Y];

	
	BarObject(Class<? extends JavaPlugin> plugin){
		this.plugin = plugin;
		// Fills the arrays, which would otherwise hold nulls and zeros.
		restore();
	}
	
	@Override
	public String getMessage(int y) {
		return message[y];
	}

	@Override
	public int getProgress(int y) {
		return progress[y];
	}

	@Override
	public BarStyle getStyle(int y) {
		return style[y];
	}

	@Override
	public BarColor getColor(int y) {
		return color[y];
	}
	
	@Override
	public int getAmount() {
		return amount;
	}
	


	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	@Override
	public void setMessage(int y, String message) {
		if(message == null){
			message = BarObject.MESSAGE;
		}
		this.message[y] = message;
	}

	@Override
	public void setProgress(int y, int progress) {
		// Values outside 0 to 100 become 100, not the nearest bound: both -5 and 150 give 100.
		if (progress > PROGRESS || progress < 0){
			progress = PROGRESS;
		}
		this.progress[y] = progress;
	}

	@Override
	public void setStyle(int y, BarStyle style) {
		if (style == null) { style = BarObject.STYLE; }
		this.style[y] = style;
	}

	@Override
	public void setColor(int y, BarColor color) {
		if (color == null) { color = BarObject.COLOR; }
		this.color[y] = color;
	}

	@Override
	public void set(int y, String message, int progress) {
		setMessage(y, message);
		setProgress(y, progress);
	}

	@Override
	public void set(int y, BarStyle style, BarColor color) {
		setStyle(y, style);
		setColor(y, color);
	}
	
	@Override
	public void set(int y, String message, BarStyle style, BarColor color) {
		setMessage(y, message);
		set(y, style, color);
	}
	
	@Override
	public void set(int y, String message, int progress, BarStyle style, BarColor color) {
		set(y, message, progress);
		set(y, style, color);
	}
	
	@Override
	public void restore(){
		for(int y = 0; y < Y; y++){
			this.message[y] = MESSAGE;
			this.progress[y] = PROGRESS;
			this.color[y] = COLOR;
			this.style[y] = STYLE;
		}
	}

}
