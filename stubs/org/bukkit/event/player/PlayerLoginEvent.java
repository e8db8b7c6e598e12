// Stand-in for the Bukkit API (stubs/): fired when a player logs in, before the player is listed online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {

    private static final HandlerList handlers = new HandlerList();

    public PlayerLoginEvent(Player who) {
        super(who);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
