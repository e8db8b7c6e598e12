// Stand-in for the Bukkit API (stubs/): a few materials with their numeric ids; ids below 256 are
// blocks.
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    COBBLESTONE(4),
    DIAMOND(264);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isBlock() {
        return id < 256;
    }
}
