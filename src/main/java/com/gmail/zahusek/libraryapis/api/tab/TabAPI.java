/*
 * Entry point that lets plugins write into and rank per-player tab-list layouts of X by Y fake
 * entries, then sends the resulting packets to the player. set and priority go through the
 * player's TabHolder, which picks the highest-ranked plugin's layout and turns it into packets;
 * get only hands out a plugin's layout. When the holder has no layout left, or this library's own
 * plugin is disabled, the DESTROY packets remove every fake entry and blank the header and footer.
 */
package com.gmail.zahusek.libraryapis.api.tab;

import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.Preference;
import com.gmail.zahusek.libraryapis.api.Setter;
import com.gmail.zahusek.libraryapis.api.UserData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.PlayerInfoData;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Gamemode;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.PlayerInfoAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutHeaderFooter;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutPlayerInfo;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.lang.Validate;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TabAPI implements Listener {

	/**
	 * Built once from a fresh grid; its entries carry the same UUIDs as every holder's slots,
	 * because duplicate derives each UUID from the slot position alone, so one list can remove any
	 * player's fake entries.
	 */
	private static final DefinedPacket[] DESTROY;

	static final int X = 4, Y = 20;
	static final String ID = "00000000-0000-%s-0000-000000000000";
	static final String TOKEN = "!@#$^*!@#$^*";
	static final Gamemode GAMEMODE = Gamemode.NOT_SET;

	static {
			// Ziskavanie co destroynutych objektov
			final ArrayList<PlayerInfoData> list = new ArrayList<>();
			final TabSlot[][] slot = duplicate();
			for(int x = 0; x<X; x++)
				list.addAll( Arrays.asList(slot[x]) );
			// Definovanie packetov
			DESTROY  = new DefinedPacket[]{
				new PlayOutPlayerInfo(PlayerInfoAction.REMOVE_PLAYER, list),
				new PlayOutHeaderFooter("","")
			};
	}


	static TabSlot[][] duplicate() {
		TabSlot[][] slot = new TabSlot[X][Y];
		String id;
		for(int x = 0; x<X; x++) {
			for(int y = 0; y<Y; y++) {
				// Four-character id made of a two-digit column and a two-digit row, e.g. x=2, y=12
				// gives "0212" and x=1, y=5 gives "0105"; this layout relies on X staying below 10
				// and Y below 100.
				id = "0"+x + ( (y>9) ? y : "0"+y );
				// The id fills the UUID template and follows TOKEN in the profile name, so both
				// stay unique per position.
				slot[x][y] = new TabSlot(
						new GameProfile(UUID.fromString( String.format(ID, id) ), TOKEN+id),
						TabObject.SIGNAL,
						GAMEMODE,
						TabObject.MESSAGE, TabObject.TEXTURE
					);
			}
		}
		return slot;
	}


	public static void set(Class<? extends JavaPlugin> plugin, Player player, Setter<TabSetter> setter) {
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		Validate.notNull(setter, "Argument 'setter' cannot be null!");
		TabHolder holder = UserData.getUser(player.getUniqueId()).getTabHolder();
		// getTab(plugin) registers the plugin at the lowest priority if it has no layout yet; the
		// packets sent afterwards reflect whichever layout ranks highest, which may belong to
		// another plugin.
		setter.modify( holder.getTab(plugin) );
		LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, holder.getTab());
	}

	public static TabGetter get(Class<? extends JavaPlugin> plugin, Player player) {
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'setter' cannot be null!");
		// Reading also registers a layout at the lowest priority when the plugin has none.
		return UserData.getUser(player.getUniqueId()).getTabHolder().getTab(plugin);
	}


	public static void priority(Class<? extends JavaPlugin> plugin, Player player, Preference priority) {
		Validate.notNull(plugin, "Argument 'plugin' cannot be null!");
		Validate.notNull(player, "Argument 'player' cannot be null!");
		Validate.notNull(priority, "Argument 'priority' cannot be null!");
		TabHolder holder = UserData.getUser(player.getUniqueId()).getTabHolder();
		holder.setPriority(plugin, priority.getId());
		DefinedPacket[] tab = holder.getTab();
		// A null result means no plugin holds a layout any more, so all fake entries are removed
		// instead.
		LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, (tab==null) ? DESTROY : tab);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	void quit(PlayerQuitEvent e) {
		TabHolder holder = UserData.getUser(e.getPlayer().getUniqueId()).getTabHolder();
		holder.tabs.clear();
		// With no tab left, getTab() forgets the tab last drawn, so the next one is drawn in full.
		holder.getTab();
	}

	@EventHandler(priority = EventPriority.MONITOR)
	void disable(PluginDisableEvent e) {
		// Only the disabling of this library's own plugin clears every online player's tab.
		if (e.getPlugin().equals( LibraryAPIs.getManager() ))
			for(Player player : e.getPlugin().getServer().getOnlinePlayers())
				LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, DESTROY);
	}

}
