// Stand-in for the Bukkit API (stubs/): the members of World that the plug-in and the host use.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {

    String getName();

    List<Player> getPlayers();

    Chunk getChunkAt(int x, int z);
}
