// Stand-in for the Bukkit API (stubs/): a chunk, loaded or not.
package org.bukkit;

public interface Chunk {

    World getWorld();

    boolean isLoaded();

    /**
     * Loads the chunk, firing ChunkLoadEvent when it was not loaded.
     */
    boolean load();
}
