/*
 * Records, per player, which plugin owns each priority slot, and builds the boss-bar packets from
 * the highest filled slot. A plugin holds at most one slot, because setPriority clears its old
 * entries before placing a fresh BarObject. A priority at or below RENOUNCE only removes the
 * plugin.
 */
package com.gmail.zahusek.libraryapis.api.bar;

import com.gmail.zahusek.libraryapis.api.Preference;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.BarAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutBoss;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BarHolder {	
	
	private static final int REN_PRIORITY = Preference.RENOUNCE.getId();
	private static final int MIN_PRIORITY = Preference.LOWEST.getId();
	private static final int MAX_PRIORITY = Preference.HIGHEST.getId();
	
	/**
	 * Keys are preference IDs; a null value marks a slot that setPriority has vacated.
	 */
	final HashMap<Integer, BarObject> bars = new HashMap<Integer, BarObject>();
	
	
	static final BarAction REMOVE = BarAction.REMOVE;
	private static final BarAction ADD = BarAction.ADD;
	private PlayOutBoss[] boss = BarAPI.duplicate();
	
	void setPriority(Class<? extends JavaPlugin> plugin, int priority) {
		for(Map.Entry<Integer, BarObject> entry : bars.entrySet()) {
			if (entry.getValue() != null && entry.getValue().plugin.equals(plugin)) {
				// Setting the value to null, instead of removing the key, avoids changing the
				// map's structure during iteration, which would throw
				// ConcurrentModificationException.
				entry.setValue(null);
			}
		}
		if (priority > REN_PRIORITY) {
			// A new object replaces the old one, so changing priority resets the plugin's bar to
			// its defaults.
			bars.put(priority, new BarObject(plugin));
		}
	}
	
	
	BarObject getBar(Class<? extends JavaPlugin> plugin) {
		int i = MAX_PRIORITY;
		// Scans down from HIGHEST for this plugin's slot. Reaching RENOUNCE means it has none, so
		// it is placed at LOWEST.
		while (i > REN_PRIORITY && (bars.get(i) == null || !bars.get(i).plugin.equals(plugin))){
			i--;
		}
		if (i == REN_PRIORITY) {
			setPriority(plugin, i = MIN_PRIORITY);
		}
		return bars.get(i);
	}
	
	PlayOutBoss[] getBar(){
		int i = MAX_PRIORITY;
		while (i > REN_PRIORITY && bars.get(i) == null){
			i--;
		}
		if (i == REN_PRIORITY) {
			return null;
		}
		final BarObject update = bars.get(i);
		// Reuses the holder's own packet array and rewrites each row in place from the winning
		// object.
		for (int y = 0; y < BarObject.Y; y++) {
			// Row y is added when y < amount: amount 0 shows none, and amount 4 shows all four.
			boss[y].setAction(update.getAmount() > y ? ADD : REMOVE);
			boss[y].setText(update.getMessage(y));
			// Progress is stored as 0 to 100 and sent as a fraction, so 75 becomes 0.75.
			boss[y].setProgress((float) (update.getProgress(y) / 100.0));
			boss[y].setColor(update.getColor(y));
			boss[y].setStyle(update.getStyle(y));
		}
		return boss;
	}
	
	
	
}
