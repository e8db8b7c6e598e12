/*
 * Keeps one player's tab layouts from different plugins, ranked by priority, and converts the
 * top-ranked one into packets. tabs maps a priority id to a layout; each priority holds at most
 * one layout, and a plugin's old entry is nulled rather than removed. slot is this player's own
 * grid of fake entries and records what was last sent, so getTab() can send only the changed
 * slots, while drawn tells whether a full ADD_PLAYER redraw is due.
 */
package com.gmail.zahusek.libraryapis.api.tab;

import com.gmail.zahusek.libraryapis.api.Preference;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutHeaderFooter;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutPlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class TabHolder {

	/* Definovanie priorit */
	private static final int
		REN_PRIORITY = Preference.RENOUNCE.getId(),
		MIN_PRIORITY = Preference.LOWEST.getId(),
		MAX_PRIORITY = Preference.HIGHEST.getId();

	final HashMap<Integer, TabObject> tabs = new HashMap<>();
	private volatile TabObject drawn;
	private static final PlayerInfoAction
		ADD_PLAYER = PlayerInfoAction.ADD_PLAYER,
		UPDATE_DISPLAY_NAME = PlayerInfoAction.UPDATE_DISPLAY_NAME,
		UPDATE_LATENCY = PlayerInfoAction.UPDATE_LATENCY;
	private PlayOutHeaderFooter headerFooter = new PlayOutHeaderFooter("","");
	private TabSlot[][] slot = TabAPI.duplicate();


	/**
	 * Drops the plugin's current layout, content included, and unless the priority is RENOUNCE or
	 * lower gives it a fresh default layout there, displacing any other plugin's layout at that
	 * priority.
	 */
	void setPriority(Class<? extends JavaPlugin> plugin, int priority)  {
		for(Map.Entry<Integer, TabObject> entry : tabs.entrySet())
			if (entry.getValue() != null && entry.getValue().plugin.equals(plugin))
				entry.setValue(null);
		if (priority > REN_PRIORITY)
			tabs.put(priority, new TabObject(plugin));
	}


	TabObject getTab(Class<? extends JavaPlugin> plugin) {
		// Najdenie priority pre specificky plugin
		int i = MAX_PRIORITY;
		// Scans every integer priority from highest down to just above RENOUNCE; falling through
		// leaves i at REN_PRIORITY.
		for(; i>REN_PRIORITY; i--)
			if (tabs.get(i) != null && tabs.get(i).plugin.equals(plugin))
				break;
		if (i == REN_PRIORITY)
			setPriority(plugin, i=MIN_PRIORITY);
		return tabs.get(i);
	}


	DefinedPacket[] getTab() {
		// Ziskanie priory
		int i = MAX_PRIORITY;
		for(; i>REN_PRIORITY; i--)
			if (tabs.get(i) != null)
				break;
		// Check priority
		if (i == REN_PRIORITY) {
			drawn = null;
			return null;
		}
		// Get current tab
		final TabObject update = tabs.get(i);
		// Cache packets
		headerFooter.setHeader(update.header);
		headerFooter.setFooter(update.footer);
		// Set defaults packets
		PlayOutPlayerInfo add=null, displayname=null, latency=null;
		// Redraw
		if (drawn == null)
			add = new PlayOutPlayerInfo(ADD_PLAYER);
		TabSlot slot;
		for(int x = 0; x<TabAPI.X; x++)
			for(int y = 0; y<TabAPI.Y; y++) {
				slot = this.slot[x][y];
				if (drawn == null) {
					slot.setTextureOwner(update.getTexture(x, y));
					slot.setDisplayname(update.getMessage(x, y));
					slot.setPing(update.getSignal(x, y));
					add.getData().add( slot );
				} else {
					// A change is seen when the shown tab's value differs from what the slot last
					// carried. The texture lives in the profile, so it goes out with ADD_PLAYER.
					if (! update.getTexture(x, y).equals( slot.getTextureOwner() )) {
						if (add == null)
							add = new PlayOutPlayerInfo(ADD_PLAYER);
						slot.setTextureOwner( update.getTexture(x, y) );
						add.getData().add( slot );
					}
					if (! update.getMessage(x, y).equals( slot.getDisplayname() )) {
						if (displayname == null)
							displayname = new PlayOutPlayerInfo(UPDATE_DISPLAY_NAME);
						slot.setDisplayname( update.getMessage(x, y) );
						displayname.getData().add( slot );
					}
					if (update.getSignal(x, y) != slot.getPing()) {
						if (latency == null)
							latency = new PlayOutPlayerInfo(UPDATE_LATENCY);
						slot.setPing( update.getSignal(x, y) );
						latency.getData().add( slot );
					}
				}
			}
		// Later calls diff against the slot values even when a different layout became top, so
		// switching layouts sends only the slots that differ.
		drawn = update;
		// Collect packets
		List<DefinedPacket> packets = new ArrayList<>();
		// The shared header/footer packet goes out on every call, changed or not, so the returned
		// array always holds at least one packet.
		packets.add(headerFooter);
		if (add != null)
			packets.add(add);
		if (displayname != null)
			packets.add(displayname);
		if (latency != null)
			packets.add(latency);
		// Transfer
		return packets.toArray(new DefinedPacket[packets.size()]);
	}



}
