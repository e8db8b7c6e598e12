/*
 * Names the two hands and maps id 0 or 1 to one of them.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import java.util.ArrayList;

public enum Hand {

    MAIN_HAND,
    OFF_HAND;

    private final static Hand[] BY_ID;

    static {
        final ArrayList<Hand> values = new ArrayList<>();
        for (Hand value : values())
            values.add(value);
        BY_ID = values.toArray(new Hand[values.size()]);
    }

    public static Hand getHand(int id) {
        // 0 gives MAIN_HAND, 1 gives OFF_HAND, and any other id gives null.
        return BY_ID.length > id && id >= 0 ? BY_ID[id] : null;
    }
}
