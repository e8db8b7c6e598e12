/*
 * Keeps one player's holograms, grouped by the plugin class that made them, and turns them into
 * client-side entity packets. Each text line becomes an armor stand, and when a touch callback is
 * set, one slime per group of seven lines catches clicks. A hologram's id is its index in its
 * plugin's list, and a removed one leaves a null slot that spawn reuses. spawn, edit and refresh
 * send packets only for holograms in the player's world; remove and removeAll send destroy packets
 * for those and then drop the stored entries.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.Setter;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutEntity;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutEntityDestroy;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutSpawnEntityLiving;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.UUID;
import java.util.function.Predicate;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HoloHolder {
	/**
	 * Vertical gap between lines; a block of n lines starts n/2*DISTANCE above the location, using
	 * integer n/2, so 5 lines start 0.46 up.
	 */
	private final static double DISTANCE = 0.23;
	private final static double FIT = 0.36;
	private static final int ARMOR_STAND = EntityType.ARMOR_STAND.getTypeId();
	private static final int SLIME = EntityType.SLIME.getTypeId();
	private static final int ZERO = 0;
	/**
	 * One random UUID per server run, reused for every spawned entity.
	 */
	private static final UUID UNIQUEID = UUID.randomUUID();
	/**
	 * The list index is the hologram id and a null entry is a freed slot; HoloAPI reads and clears
	 * this map directly.
	 */
	HashMap<Class<? extends JavaPlugin>, ArrayList<HoloObject>> holograms = new HashMap<>();
	
	
	/**
	 * Stores the hologram in the first null slot or appends it, and returns that index: slots [a,
	 * null, c] give id 1, while [a, b] gives id 2.
	 */
	int spawn(Class<? extends JavaPlugin> plugin,Player player, Location location, HoloTouch touchable, ArrayList<String> lines) {
		final ArrayList<HoloObject> list = getHoloObject(plugin);
		HoloObject object = new HoloObject(location, lines, touchable);
		int i = 0,amount = list.size();
		for(i=0;i<amount && list.get(i) != null; i++);
		if(i == amount) list.add(object);
		else list.set(i, object);
		
		// When the player is elsewhere or the chunk is unloaded, the hologram is only stored;
		// HoloAPI's teleport, world and chunk handlers show it later through refresh.
		if(location.getWorld().equals(player.getWorld())) {
			if( location.getChunk().isLoaded()) {
				Location centre = object.getLocation().add(ZERO, lines.size() / 2 *DISTANCE, ZERO);
				DefinedPacket packet[];
				int count = lines.size();
				// One slot per line plus two per slime, filled from the end backwards.
				int length = count + object.touch.size() * 2;
				packet = new DefinedPacket[length];
				Iterator<Holo> holos = object.holo.iterator();
				ListIterator<Touch> touches = object.touch.listIterator();
				// Send packets
				// Hologram
				while (holos.hasNext()) {
					Holo holo = holos.next();
					packet[--length] =new PlayOutSpawnEntityLiving(holo.getId(), UNIQUEID, ARMOR_STAND, centre.getX(), centre.getY(), centre.getZ(), ZERO, ZERO, holo.getWatcher());
					// Touch
					if(object.touchable != null) {
						// After the decrement, count runs from lines-1 down to 0, and a slime goes
						// on each line where count is a multiple of 7: with 8 lines that is the
						// first (7) and the last (0), matching the two touches the constructor
						// made.
						if(--count % 7 == 0) {
								Touch touch = touches.next();
								packet[--length] = new PlayOutEntity(touch.getId());
								packet[--length] =new PlayOutSpawnEntityLiving(touch.getId(), UNIQUEID,SLIME, centre.getX(), centre.getY() + FIT, centre.getZ(), ZERO, ZERO, touch.getWatcher());	
						}
					}
					centre.subtract(ZERO, DISTANCE, ZERO);
				}
				LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, packet);
			}
		}
		return i;
	}
	
	/**
	 * Throws for a negative id, an id past the list end, or a freed slot; the stored object itself
	 * is returned.
	 */
	HoloGetter get(Class<? extends JavaPlugin> plugin,Player player,int id) throws HoloNotFoundException {
		ArrayList<HoloObject> list = getHoloObject(plugin);
		HoloObject object;
		if(id <ZERO || list.size() <=id || (object = list.get(id)) == null) throw new HoloNotFoundException(id);
		return object;
	}
	
	/**
	 * Lets the caller's Setter change the object; then, if the player is in its world and its
	 * chunk is loaded, existing entities are reused in order, missing ones are created and surplus
	 * ones are destroyed.
	 */
	void edit(Class<? extends JavaPlugin> plugin,Player player, int id,Setter<HoloSetter> parameters) throws HoloNotFoundException {
		ArrayList<HoloObject> list = getHoloObject(plugin);
		HoloObject object;
		if(id < ZERO || list.size() <= id || (object = list.get(id)) == null) throw new HoloNotFoundException(id);
		parameters.modify(object);
		Location location;
		if(player.getWorld().equals((location =object.getLocation()).getWorld())) {
			if(location.getChunk().isLoaded()) {
				int amount = object.lines.size();
				int i = 0;
				// Slime count is ceil(lines/7); this also rebuilds the id array that clicks are
				// matched against.
				if(object.touchable != null) object.ids = new int[ i =amount % 7 == 0 ? amount / 7 : amount / 7 +1];
				else object.ids = ArrayUtils.EMPTY_INT_ARRAY;
				// Counts the surplus entities; for example, 9 lines with 2 slimes edited down to 5
				// lines gives i=1 and nulls=(9-5)+(2-1)=5.
				int nulls = (object.holo.size() >amount ? object.holo.size() -amount : ZERO) + (object.touch.size() > i ? object.touch.size() -i :ZERO);
				int[] ids = null;
				if(nulls != ZERO) ids = new int[nulls];
				DefinedPacket packet[];
				int count =amount;
				int length =amount + i * 2;
				//Clearing
				if(nulls != ZERO) packet = new DefinedPacket[++length];
				else packet = new DefinedPacket[length];
				// Send packets
				Iterator<String> lines = object.lines.iterator();
				ListIterator<Holo> holos = object.holo.listIterator();
				ListIterator<Touch> touches = object.touch.listIterator();
				// Hologram
				Location centre = location.clone().add(ZERO, amount / 2 *DISTANCE, ZERO);
				while (lines.hasNext()) {
					String message = lines.next();
					Holo holo;
					if (holos.hasNext()) (holo = holos.next()).setMessage(message);
					else holos.add(holo = new Holo(message));
					packet[--length] =new PlayOutSpawnEntityLiving(holo.getId(), UNIQUEID, ARMOR_STAND, centre.getX(), centre.getY(), centre.getZ(), ZERO, ZERO, holo.getWatcher());
					// Touch
					if(object.touchable != null)
						if(--count % 7 == 0) {
							Touch touch;
							if (touches.hasNext()) touch = touches.next();
							else touches.add(touch = new Touch());
							object.ids[--i] = touch.getId();
							packet[--length] = new PlayOutEntity(touch.getId());
							packet[--length] =new PlayOutSpawnEntityLiving(touch.getId(), UNIQUEID,SLIME, centre.getX(), centre.getY() + FIT, centre.getZ(), ZERO, ZERO, touch.getWatcher());
						}
					centre.subtract(ZERO, DISTANCE, ZERO);
				}
				// The lines loop leaves the iterators at the first surplus entity, so whatever
				// follows is removed and its id queued for destruction.
				if(nulls != ZERO)
					while (holos.hasNext()) {
						ids[--nulls] = holos.next().getId();
						holos.remove();
					}
				if(nulls != ZERO)
					while (touches.hasNext()) {
						ids[--nulls] = touches.next().getId();
						touches.remove();
					}
				if(ids != null && ids.length != ZERO) packet[0] =new PlayOutEntityDestroy(ids);
				LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, packet);
			}
		}
	}
	
	/**
	 * Sends the destroy packet only in the hologram's world, but always frees the slot, so spawn
	 * can reuse this id while other ids stay the same.
	 */
	void remove(Class<? extends JavaPlugin> plugin,Player player,int id) throws HoloNotFoundException {
		ArrayList<HoloObject> list = getHoloObject(plugin);
		HoloObject object;
		if(id <ZERO || list.size() <= id || (object = list.get(id)) == null) throw new HoloNotFoundException(id);
		if(player.getWorld().equals(object.getLocation().getWorld())) {
			Iterator<Holo> holos = object.holo.iterator();
			Iterator<Touch> touches = object.touch.iterator();
			int amount = object.lines.size() + object.touch.size();
			int[] ids = new int[amount];
			while(holos.hasNext()) ids[--amount] = holos.next().getId();
			while(touches.hasNext()) ids[--amount] = touches.next().getId();
			LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, new PlayOutEntityDestroy(ids));
		}
		list.set(id, null);
	}
	
	/**
	 * Gathers the ids of all this plugin's holograms in the player's world into one destroy
	 * packet, which may be empty, then clears the list so ids restart from 0.
	 */
	void removeAll(Class<? extends JavaPlugin> plugin,Player player) {
		int[] ids = new int[0];
		ArrayList<HoloObject> list = getHoloObject(plugin);
		for(HoloObject object : list) {
			if(object != null) {
				if(player.getWorld().equals(object.getLocation().getWorld())) {
					Iterator<Holo> holos = object.holo.iterator();
					Iterator<Touch> touches = object.touch.iterator();
					int i = object.lines.size() + object.touch.size();
					int[] objectIds = new int[i];
					while(holos.hasNext()) objectIds[--i] = holos.next().getId();
					while(touches.hasNext()) objectIds[--i] = touches.next().getId();
					ids = ArrayUtils.addAll(ids, objectIds);
				}
			}
		}
		LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, new PlayOutEntityDestroy(ids));
		list.clear();
	}
	
	void removeAll(Player player) {
		int[] ids = new int[0];
		for(ArrayList<HoloObject> data : holograms.values())
			for (HoloObject object : data)
				if(object != null) {
					if(player.getWorld().equals(object.getLocation().getWorld())) {
						Iterator<Holo> holos = object.holo.iterator();
						Iterator<Touch> touches = object.touch.iterator();
						int i = object.lines.size() + object.touch.size();
						int[] objectIds = new int[i];
						while(holos.hasNext()) objectIds[--i] = holos.next().getId();
						while(touches.hasNext()) objectIds[--i] = touches.next().getId();
						ids = ArrayUtils.addAll(ids, objectIds);
					}
				}
		LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, new PlayOutEntityDestroy(ids));
		holograms.clear();
	}
	
	/**
	 * Resends spawn packets, reusing the stored entity ids, for each hologram in the player's
	 * world that the filter returns false for.
	 */
	void refresh(Player player,Predicate<HoloObject> filter) {
		for(ArrayList<HoloObject> data : holograms.values())
			for(HoloObject object : data)
				if(object != null)
					if(!filter.test(object)) {
						Location centre;
						// A world mismatch skips only this object.
						if(!player.getWorld().equals((centre =object.getLocation()).getWorld())) continue;
						int size = object.lines.size();
						centre = centre.add(ZERO, size / 2 *DISTANCE, ZERO);
						DefinedPacket packet[];
						int count = size;
						size += object.touch.size() * 2;
						packet = new DefinedPacket[size];
						Iterator<Holo> holos = object.holo.iterator();
						Iterator<Touch> touches = object.touch.iterator();
						// Send packets
						// Hologram
						while (holos.hasNext()) {
							Holo holo = holos.next();
							packet[--size] =new PlayOutSpawnEntityLiving(holo.getId(), UNIQUEID, ARMOR_STAND, centre.getX(), centre.getY(), centre.getZ(), ZERO, ZERO, holo.getWatcher());
							// Touch
							if(object.touchable != null && --count % 7 == 0) {
									Touch touch = touches.next();
									packet[--size] = new PlayOutEntity(touch.getId());
									packet[--size] =new PlayOutSpawnEntityLiving(touch.getId(), UNIQUEID,SLIME, centre.getX(), centre.getY() + FIT, centre.getZ(), ZERO, ZERO, touch.getWatcher());
							}
							centre.subtract(ZERO, DISTANCE, ZERO);
						}
						LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, packet);
					}
	}
	
	/**
	 * Creates the plugin's list on first use, so an unknown plugin gets an empty list, never null.
	 */
	private ArrayList<HoloObject> getHoloObject(Class<? extends JavaPlugin> plugin) {
		if(!holograms.containsKey(plugin)) holograms.put(plugin, new ArrayList<>());
		return holograms.get(plugin);
	}
}
