// Stand-in for the Bukkit API (stubs/): the members of Player that the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * A player is also a CommandSender, so its messages and permission checks go through that
 * interface.
 */
public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    InetSocketAddress getAddress();

    World getWorld();

    Location getLocation();

    String getPlayerListName();

    void setPlayerListName(String name);

    void setMetadata(String key, MetadataValue value);

    List<MetadataValue> getMetadata(String key);

    boolean hasMetadata(String key);

    void removeMetadata(String key, Plugin owningPlugin);

    void kickPlayer(String message);
}
