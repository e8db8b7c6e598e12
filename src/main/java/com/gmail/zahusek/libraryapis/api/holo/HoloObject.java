/*
 * Holds one hologram's block-centred location, its text lines, its optional click callback, and
 * the armor-stand and slime entities built from them. HoloHolder builds packets from these lists
 * and resizes them in edit.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.bukkit.Location;

public class HoloObject implements HoloSetter,HoloGetter {
	Location location;
	ArrayList<String> lines = new ArrayList<>();
	HoloTouch touchable;
	
	List<Holo> holo = new ArrayList<>();
	List<Touch> touch = new ArrayList<>();
	/**
	 * Slime entity ids, which HoloAPI matches against clicked entity ids.
	 */
	int[] ids; // See HoloHolder.edit
	
	public HoloObject(Location loc,ArrayList<String> lines,HoloTouch touchable) {
		setLocation(loc);
		// Keeps the caller's list itself, not a copy, so later changes show up in edit and
		// refresh.
		this.lines = lines;
		for(String line : lines)
			holo.add(new Holo(line));
		this.touchable=touchable;
		if(touchable != null) {
			// One slime per started group of seven lines: 7 lines give 1, 8 give 2.
			int amount = lines.size() % 7 == 0 ? lines.size() / 7 : lines.size() / 7 +1;
			ids =new int[amount];
			for(int i =0;i<amount;i++) {
				Touch touch = new Touch();
				ids[i] = touch.getId();
				this.touch.add(touch);
			}
		}else ids =ArrayUtils.EMPTY_INT_ARRAY;
	}
	
	@Override
	public String getLine(int line) {
		return lines.get(line);
	}

	@Override
	public int getAmount() {
		return lines.size();
	}
	
	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public HoloTouch getTouchable() {
		return touchable;
	}

	@Override
	public ArrayList<String> getLines() {
		return lines;
	}

	@Override
	public void setLocation(Location loc) {
		// Snaps to the block centre at the block's floor: (10.7, 64.2, -3.4) becomes (10.5, 64.0,
		// -3.5).
		location =new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()).add(0.5, 0, 0.5);
	}

	@Override
	public void setTouchable(HoloTouch touchable) {
		this.touchable = touchable;
	}
	
	@Override
	public String toString() {
		String loc = location.toString();
		return Objects.toStringHelper(this)
				.add("location", loc.substring(loc.indexOf("{")))
				.add("holograms", lines)
				.toString();
	}
}
