// Stand-in for the Bukkit API (stubs/): a few materials; as in Bukkit, a block's ordinal is its id.
package org.bukkit;

public enum Material {
    AIR(true),
    STONE(true),
    GRASS(true),
    DIRT(true),
    COBBLESTONE(true),
    DIAMOND(false);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
