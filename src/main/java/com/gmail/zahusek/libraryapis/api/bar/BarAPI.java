/*
 * Lets plugins show up to four stacked boss bars per player. A caller edits its own BarObject
 * through set, reads it through get, and picks a slot with priority; packets are then built from
 * whichever plugin holds the highest slot and sent through the protocol layer. The rows use four
 * fixed UUIDs, so a PlayOutBossEvent carrying one of them is cancelled at LOW priority. When this
 * library disables, REMOVE packets for all four rows go to every online player.
 */
package com.gmail.zahusek.libraryapis.api.bar;

import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.Preference;
import com.gmail.zahusek.libraryapis.api.Setter;
import com.gmail.zahusek.libraryapis.api.UserData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.BarAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.PlayOutBossEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutBoss;
import com.google.common.base.Preconditions;

import java.util.UUID;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.Validate;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BarAPI implements Listener{
	
	private final static int Y = 4;
	/**
	 * The row index fills one hex digit of the third group, so row 3 gets
	 * 00000000-0000-0300-0000-000000000000.
	 */
	private static final String IDFORMAT = "00000000-0000-0%s00-0000-000000000000";
	private static final UUID[] ID = new UUID[Y];
	static{
		for(int y = 0; y < Y; y++){
			ID[y] = UUID.fromString(String.format(IDFORMAT, y));
		}
	}
	/**
	 * Fixed REMOVE packets, one per row ID, sent when no plugin owns a bar or when the library
	 * disables. duplicate also gives each BarHolder its own editable copy.
	 */
	static final PlayOutBoss[] DESTROY = duplicate();
	static PlayOutBoss[] duplicate(){
		PlayOutBoss[] destroy = new PlayOutBoss[Y];
		for(int y = 0; y < Y; y++){
			destroy[y] = new PlayOutBoss(BarAction.REMOVE, ID[y], BarObject.MESSAGE, 100.0F, BarObject.COLOR, BarObject.STYLE);
		}
		return destroy;
	}
	public static void set(Class<? extends JavaPlugin> plugin, Player player, int amount, Setter<BarSetter> setter){
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		Validate.notNull(setter, "Argument 'setter' cannot be null!");
		// checkPositionIndex accepts 0 through 4 and throws IndexOutOfBoundsException otherwise; 4
		// shows every row and 0 shows none.
		amount = Preconditions.checkPositionIndex(amount, Y, "Argument 'amount'");
		final BarHolder holder = UserData.getUser(player.getUniqueId()).getBarHolder();
		// If the plugin has no slot, getBar(plugin) gives it one at LOWEST, so the edit has an
		// object to land on even when another plugin's bar is the one sent.
		BarObject object = holder.getBar(plugin);
		object.setAmount(amount);
		setter.modify(object);
		// Sends packets for the top-priority slot, which may belong to a different plugin than the
		// one just edited.
		LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, holder.getBar());
	}
	
	public static BarGetter get(Class<? extends JavaPlugin> plugin, Player player){
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'setter' cannot be null!");
		return UserData.getUser(player.getUniqueId()).getBarHolder().getBar(plugin);
	}
	
	public static void priority(Class<? extends JavaPlugin> plugin, Player player, Preference priority){
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		Validate.notNull(priority, "Argument 'priority' cannot be null!");
		final BarHolder holder = UserData.getUser(player.getUniqueId()).getBarHolder();
		holder.setPriority(plugin, priority.getId());
		PlayOutBoss[] bar = holder.getBar();
		// Null means every slot is empty or renounced, so the fixed REMOVE packets clear the rows.
		LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, (bar == null) ? DESTROY : bar);
	}

	@EventHandler(priority = EventPriority.MONITOR) void quit(PlayerQuitEvent e){
		final UUID uuid = e.getPlayer().getUniqueId();
		final BarHolder holder = UserData.getUser(uuid).getBarHolder();
		// Only the bar map is cleared; the player's UserData entry stays.
		holder.bars.clear();
	}
	
	@EventHandler(priority = EventPriority.MONITOR) void disable(PluginDisableEvent e){if (e.getPlugin().equals(LibraryAPIs.getManager())){
		for(Player player : e.getPlugin().getServer().getOnlinePlayers()){
			LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, DESTROY);
		}
	}}
	
	@EventHandler(priority = EventPriority.LOW) void boss(PlayOutBossEvent e){if (ArrayUtils.contains(ID, e.getPacket().getUniqueId())){
		e.setCancelled(true);
	}}
	
}
