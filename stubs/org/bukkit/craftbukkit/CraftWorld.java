// Stand-in for CraftBukkit (stubs/), not part of the plug-in: a named world and its chunks, which
// are only loaded when told to.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Keeps one chunk object per coordinate pair in a map keyed by x in the high 32 bits and z in the
 * low 32; for x=1, z=-1 the key is 0x00000001FFFFFFFF, the mask stopping z's sign from overwriting
 * x.
 */
public class CraftWorld implements World {

    private final StandInServer server;
    private final String name;
    private final Map<Long, Chunk> chunks = new HashMap<>();

    CraftWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * One chunk object for each pair of coordinates, so equal chunks are the same object.
     */
    @Override
    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(((long) x << 32) | (z & 0xFFFFFFFFL), key -> new CraftChunk(x, z));
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }

    private final class CraftChunk implements Chunk {

        private final int x, z;
        private boolean loaded;

        CraftChunk(int x, int z) {
            this.x = x;
            this.z = z;
        }

        @Override
        public World getWorld() {
            return CraftWorld.this;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public boolean load() {
            if (!loaded) {
                loaded = true;
                server.getPluginManager().callEvent(new ChunkLoadEvent(this));
            }
            return true;
        }
    }
}
