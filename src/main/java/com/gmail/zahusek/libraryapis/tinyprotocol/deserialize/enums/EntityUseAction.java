/*
 * Names three entity use actions and maps a numeric id to the constant declared at that position.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import java.util.ArrayList;

public enum EntityUseAction {

    INTERACT,
    ATTACK,
    INTERACT_AT;

    private final static EntityUseAction[] BY_ID;

    static {
        final ArrayList<EntityUseAction> values = new ArrayList<>();
        for (EntityUseAction value : values())
            values.add(value);
        BY_ID = values.toArray(new EntityUseAction[values.size()]);
    }

    public static EntityUseAction getEntityUseAction(int id) {
        // 0 gives INTERACT and 2 gives INTERACT_AT, while 3 or any negative id gives null.
        return BY_ID.length > id && id >= 0 ? BY_ID[id] : null;
    }
}
