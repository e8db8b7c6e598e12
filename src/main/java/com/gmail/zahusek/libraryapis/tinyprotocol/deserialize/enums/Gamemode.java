/*
 * Lists gamemodes, each carrying its own id from -1 to 3, with a lookup from that id back to the
 * constant.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import java.util.ArrayList;

public enum Gamemode {

    NOT_SET(-1),
    SURVIVAL(0),
    CREATIVE(1),
    ADVENTURE(2),
    SPECTATOR(3);

    private int id;

    private Gamemode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private final static Gamemode[] BY_ID;

    static {
        final ArrayList<Gamemode> values = new ArrayList<>();
        for (Gamemode value : values())
            values.add(value);
        BY_ID = values.toArray(new Gamemode[values.size()]);
    }

    /**
     * The lookup is by getId, declared in order from -1, and ids outside -1..3 return null.
     */
    public static Gamemode getGamemode(int id) {
        // Adding one turns id -1 into index 0, so 2 reads BY_ID[3], which is ADVENTURE, and -2
        // fails the lower check.
        return BY_ID.length > id + 1 && id >= -1 ? BY_ID[id + 1] : null;
    }
}
