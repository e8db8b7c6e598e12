/*
 * Names six bar actions and maps a numeric id to the constant declared at that position.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import java.util.ArrayList;

public enum BarAction {

    ADD,
    REMOVE,
    UPDATE_PCT,
    UPDATE_NAME,
    UPDATE_STYLE,
    UPDATE_PROPERTIES;

    private final static BarAction[] BY_ID;

    static {
        final ArrayList<BarAction> values = new ArrayList<>();
        for (BarAction value : values())
            values.add(value);
        BY_ID = values.toArray(new BarAction[values.size()]);
    }

    public static BarAction getBarAction(int id) {
        // Ids below 0 or from 6 upward return null, while 5 yields UPDATE_PROPERTIES.
        return BY_ID.length > id && id >= 0 ? BY_ID[id] : null;
    }
}
