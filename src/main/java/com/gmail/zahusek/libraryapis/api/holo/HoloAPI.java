package com.gmail.zahusek.libraryapis.api.holo;

import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.Setter;
import com.gmail.zahusek.libraryapis.api.UserData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.EntityUseAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Hand;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.PlayInUseEntityEvent;

import java.util.ArrayList;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.Validate;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Public entry point for per-player holograms. Each player keeps one HoloHolder. Ids are scoped by
 * player and by plugin class.
 */
public class HoloAPI implements Listener {
	
	/**
	 * @param plugin Plugin to hologram assigned
	 * @param player to who the hologram will be displayed
	 * @param location where the hologram will be placed
	 * @param touchable action touchable method
	 * @param lines a line written on hologram
	 * @return holograms id
	 */
	public static int add(Class<? extends JavaPlugin> plugin,Player player, Location location, HoloTouch touchable, ArrayList<String> lines) {
		// The id returned is the index in this plugin's list for this player. It is reused once
		// that slot is removed.
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		return UserData.getUser(player.getUniqueId()).getHoloHolder().spawn(plugin, player, location, touchable, lines);
	}
	
	/**
	 * @param plugin Plugin to hologram assigned
	 * @param player to who the hologram will be displayed
	 * @param location where the hologram will be placed
	 * @param lines a line written on hologram
	 * @return holograms id
	 */
	public static int add(Class<? extends JavaPlugin> plugin,Player player, Location location, ArrayList<String> lines) {
		// Without a touch handler, no touch entities are created, so clicks are never reported.
		return add(plugin, player, location, null, lines);
	}
	
	/**
	 * Option to edit existing hologram.
	 * @param plugin Plugin to hologram assigned
	 * @param player to who the hologram will be displayed
	 * @param id hologram identification number
	 * @param parameters user modifications
	 */
	public static void edit(Class<? extends JavaPlugin> plugin,Player player, int id,Setter<HoloSetter> parameters) throws HoloNotFoundException {
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		// The setter changes the object first. Entities are resent only when the player is in the
		// hologram's world and its chunk is loaded.
		UserData.getUser(player.getUniqueId()).getHoloHolder().edit(plugin,player, id, parameters);
	}
	
	/**
	 * Getter of hologram.
	 * @param player that hologram will be created for.
	 * @param id global identification number referring to global object for accessing
	 * @return Object instance
	 */
	public static HoloGetter get(Class<? extends JavaPlugin> plugin,Player player,int id) throws HoloNotFoundException {
		// Unlike the other methods, this one does not validate its arguments.
		return UserData.getUser(player.getUniqueId()).getHoloHolder().get(plugin, player, id);
	}
	
	/**
	 * @param player whose hologram will be deleted
	 * @param id hologram identification number
	 */
	public static void remove(Class<? extends JavaPlugin> plugin,Player player,int id) throws HoloNotFoundException {
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		// The slot is left null rather than removed, so the ids of later holograms do not shift.
		UserData.getUser(player.getUniqueId()).getHoloHolder().remove(plugin, player, id);
	}
	
	/**
	 * @param plugin from which holograms it will be delete
	 */
	public static void removeAll(Class<? extends JavaPlugin> plugin,Player player) {
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		UserData.getUser(player.getUniqueId()).getHoloHolder().removeAll(plugin,player);
	}
	
	/**
	 * The player's holograms are dropped without sending destroy packets, because the player is
	 * leaving.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	void quit(PlayerQuitEvent e) {
		UserData.getUser(e.getPlayer().getUniqueId()).getHoloHolder().holograms.clear();
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	void disable(PluginDisableEvent e) {
		// Reacts only when this library's own plugin is disabled. It then despawns every hologram
		// for all online players.
		if(e.getPlugin().equals(LibraryAPIs.getManager())) {
			for (Player player : e.getPlugin().getServer().getOnlinePlayers()) {
				UserData.getUser(player.getUniqueId()).getHoloHolder().removeAll(player);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	void teleport(PlayerTeleportEvent e) {
		Player player = e.getPlayer();
		Location to = e.getTo();
		// The filter skips objects in another world, or in the target chunk while it is unloaded.
		// refresh skips any other object outside the player's world.
		UserData.getUser(player.getUniqueId()).getHoloHolder().refresh(
				player, object -> !object.getLocation().getWorld().getName().equals(to.getWorld().getName()) || to.getChunk().equals(object.location.getChunk()) && !to.getChunk().isLoaded());
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void world(PlayerChangedWorldEvent e) {
		Player player = e.getPlayer();
		Location to = player.getLocation();
		// The filter skips objects outside the player's new world.
		UserData.getUser(player.getUniqueId()).getHoloHolder().refresh(player, object -> !object.getLocation().getWorld().getName().equals(to.getWorld().getName()));
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void chunk(ChunkLoadEvent e) {
		for (Player player : e.getWorld().getPlayers()) {
			// Runs for every player in the loaded chunk's world. The filter skips objects whose
			// chunk differs from the loaded one.
			UserData.getUser(player.getUniqueId()).getHoloHolder().refresh(player, object -> !object.getLocation().getChunk().equals(e.getChunk()));
		}
	}
	
	@EventHandler(priority = EventPriority.LOW)
	void use(PlayInUseEntityEvent e) {
		Player player = e.getPlayer();
		// A click counts only if the packet's entity id is one of the object's touch entity ids.
		for(ArrayList<HoloObject> data : UserData.getUser(player.getUniqueId()).getHoloHolder().holograms.values())
			for(HoloObject object : data) {
				if(object != null) {
					if(object.getTouchable() != null)
						if(ArrayUtils.contains(object.ids, e.getPacket().getId())) {
							EntityUseAction action = e.getPacket().getAction();
							Hand hand = e.getPacket().getHand();
							// Off-hand and INTERACT_AT packets are skipped, so the handler gets
							// one call per click.
							if(hand == Hand.OFF_HAND) continue;
							if(action == EntityUseAction.INTERACT_AT) continue;
							object.getTouchable().touch(player, HoloTouchAction.getAction(action));
						}
				}
			}
	}
	
}
