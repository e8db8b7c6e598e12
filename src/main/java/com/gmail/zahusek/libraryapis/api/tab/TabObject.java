/*
 * Stores one plugin's tab layout: a text, a skin owner name and a signal for each of the X by Y
 * slots, plus header and footer kept as newline-joined strings. The constructor calls restore, and
 * the setters swap null for the defaults, so message and texture cells are never null, which
 * TabHolder relies on when it compares them with equals. Coordinates are not checked; values
 * outside the grid throw ArrayIndexOutOfBoundsException.
 */
package com.gmail.zahusek.libraryapis.api.tab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Implementacia tabu
 */
public class TabObject implements TabSetter, TabGetter {

	static final int X = TabAPI.X, Y = TabAPI.Y;
	static final String MESSAGE = "", TEXTURE = "MHF_Exclamation";
	static final int SIGNAL = 0;


	/* Vlastnik tabu */
	Class<? extends JavaPlugin> plugin;

	/* Horna a spodna hlavicka */
	String header, footer;

	/* Sprava, textura a signal pre kazdy slot */
	private String[][] message = new String[X][Y], texture = new String[X][Y];
	private int[][] signal = new int[X][Y];


	TabObject(Class<? extends JavaPlugin> plugin) {
		this.plugin = plugin;
		restore();
	}


	@Override
	public String getMessage(int x, int y) {
		return message[x][y];
	}

	@Override
	public String getTexture(int x, int y) {
		return texture[x][y];
	}

	@Override
	public int getSignal(int x, int y) {
		return signal[x][y];
	}

	@Override
	public List<String> getHeader() {
		List<String> header = new ArrayList<>();
		// split drops trailing empty strings, so a header set as ["a", ""] comes back as ["a"],
		// while an empty header yields one empty line.
		String[] head = this.header.split("\n");
		switch (head.length) {
		default:
			for(String element : head)
				header.add(element);
			break;
		// Only reached when the string holds nothing but newlines, e.g. "\n", which split turns
		// into an empty array; the raw string is then returned as one line.
		case 0:
			header.add(this.header);
			break;
		}
		return header;
	}

	@Override
	public List<String> getFooter() {
		List<String> footer = new ArrayList<>();
		String[] foot = this.footer.split("\n");
		switch (foot.length) {
		default:
			for(String element : foot)
				footer.add(element);
			break;
		case 0:
			footer.add(this.footer);
			break;
		}
		return footer;
	}


	@Override
	public void setMessage(int x, int y, String message) {
		if (message == null)
			message = MESSAGE;
		this.message[x][y] = message;
	}

	@Override
	public void setTexture(int x, int y, String texture) {
		if (texture == null)
			texture = TEXTURE;
		this.texture[x][y] = texture;
	}

	@Override
	public void setSignal(int x, int y, int signal) {
		// No range check is made on the signal; TabHolder sends it as the slot's ping.
		this.signal[x][y] = signal;
	}


	@Override
	public void setTexture(String texture) {
		for(int x = 0; x<X; x++)
			for(int y = 0; y<Y; y++)
				setTexture(x, y, texture);
	}

	@Override
	public void setSignal(int signal) {
		for(int x = 0; x<X; x++)
			for(int y = 0; y<Y; y++)
				setSignal(x, y, signal);
	}


	@Override
	public void set(int x, int y, String message, String texture) {
		setMessage(x, y, message);
		setTexture(x, y, texture);
	}

	@Override
	public void set(int x, int y, String message, int signal) {
		setMessage(x, y, message);
		setSignal(x, y, signal);
	}

	@Override
	public void set(int x, int y, String message, String texture, int signal) {
		set(x, y, message, texture);
		setSignal(x, y, signal);
	}


	@Override
	public void setHeader(List<String> header) {
		if (header == null)
			header = Collections.emptyList();
		// A null or empty list yields an empty string, the same value restore uses.
		this.header = StringUtils.join(header, '\n');
	}

	@Override
	public void setFooter(List<String> footer) {
		if (footer == null)
			footer = Collections.emptyList();
		 this.footer = StringUtils.join(footer, '\n');
	}


	@Override
	public void set(List<String> header, List<String> footer) {
		setHeader(header);
		setFooter(footer);
	}


	@Override
	public void restore() {
		// Resets header, footer and every slot to the defaults; the owning plugin is kept.
		this.header = MESSAGE;
		this.footer = MESSAGE;
		for(int x = 0; x<X; x++)
			for(int y = 0; y<Y; y++) {
				texture[x][y] = TEXTURE;
				message[x][y] = MESSAGE;
				signal[x][y] = SIGNAL;
			}
	}
	
	
}
