// Stand-in for CraftBukkit (stubs/), not part of the plug-in: a connected player, shared by the
// per-version CraftPlayer classes. It keeps what a plug-in can ask of a player and moves only
// when told to.
package org.bukkit.craftbukkit;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.StandInNetworkManager;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * Keeps name, location, list name, metadata and kick reason in fields, derives the UUID from the
 * name as an offline-mode server does, and hands kickPlayer to the server's quit.
 */
public abstract class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final StandInNetworkManager manager;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    /**
     * The chat messages the player was sent.
     */
    public final List<String> messages = new ArrayList<>();
    private Location location;
    private String listName;
    private String kickMessage;
    private boolean op;

    protected StandInPlayer(StandInServer server, String name, StandInNetworkManager manager) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.manager = manager;
        this.location = new Location(server.getWorld("world"), 0.5, 64, 0.5);
        this.listName = name;
    }

    public Channel getChannel() {
        return manager.channel;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public InetSocketAddress getAddress() {
        return (InetSocketAddress) manager.channel.remoteAddress();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /**
     * Fires PlayerTeleportEvent, moves the player, then fires PlayerChangedWorldEvent when the
     * world changed.
     */
    public boolean teleport(Location to) {
        Location from = location;
        // Unlike Bukkit, where a cancelled PlayerTeleportEvent stops the move, the stub moves the
        // player whatever listeners did and always returns true.
        server.getPluginManager().callEvent(new PlayerTeleportEvent(this, from.clone(), to.clone()));
        location = to.clone();
        if (from.getWorld() != to.getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from.getWorld()));
        }
        return true;
    }

    @Override
    public String getPlayerListName() {
        return listName;
    }

    @Override
    public void setPlayerListName(String name) {
        listName = name;
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
    }

    @Override
    public boolean hasMetadata(String key) {
        return !getMetadata(key).isEmpty();
    }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        if (metadata.containsKey(key)) {
            metadata.get(key).removeIf(value -> value.getOwningPlugin() == owningPlugin);
        }
    }

    /**
     * The player leaves the server with the given reason.
     */
    @Override
    public void kickPlayer(String message) {
        kickMessage = message;
        server.quit(this);
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        // Messages are only recorded in the messages list, not sent over the channel as
        // CraftBukkit does.
        messages.add(message);
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    /**
     * An operator holds every permission, any other player none.
     */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }
}
