/*
 * Keeps one record per player UUID in a static map, each with fresh tab, bar and holo holders.
 * getUser creates a record on the first lookup, since the constructor adds itself to the map. This
 * class never removes records.
 */
package com.gmail.zahusek.libraryapis.api;

import com.gmail.zahusek.libraryapis.api.bar.BarHolder;
import com.gmail.zahusek.libraryapis.api.holo.HoloHolder;
import com.gmail.zahusek.libraryapis.api.tab.TabHolder;

import java.util.HashMap;
import java.util.UUID;

public class UserData{
	
	private static final HashMap<UUID, UserData> DATA = new HashMap<UUID, UserData>();
	
	private final UUID uuid;
	
	private TabHolder tab = new TabHolder();
	private BarHolder bar = new BarHolder();
	private HoloHolder holo = new HoloHolder();
	
	public UserData(UUID uuid){
		this.uuid = uuid;
		UserData.DATA.put(uuid, this);
	}
	
	public static UserData getUser(UUID id) {
		if(!DATA.containsKey(id)) {
			new UserData(id); 
		}
		return DATA.get(id); 
	}
	
	
	public TabHolder getTabHolder() {
		return this.tab;
	} 
	
	public BarHolder getBarHolder() {
		return this.bar;		
	} 
	
	public HoloHolder getHoloHolder() {
		return this.holo; 
	}
	
}
