/*
 * Lists six directions and maps an id to the constant declared at that position.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import java.util.ArrayList;

public enum Direction {

    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST;

    private final static Direction[] BY_ID;

    static {
        final ArrayList<Direction> values = new ArrayList<>();
        for (Direction value : values())
            values.add(value);
        BY_ID = values.toArray(new Direction[values.size()]);
    }

    public static Direction getDirection(int id) {
        // For example, 2 yields NORTH, and -1 or 6 yields null.
        return BY_ID.length > id && id >= 0 ? BY_ID[id] : null;
    }
}
