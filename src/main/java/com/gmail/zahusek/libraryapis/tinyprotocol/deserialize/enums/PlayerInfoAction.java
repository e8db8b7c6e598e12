/*
 * Names five player info actions and maps a numeric id to the constant declared at that position.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import java.util.ArrayList;

public enum PlayerInfoAction {

    ADD_PLAYER,
    UPDATE_GAME_MODE,
    UPDATE_LATENCY,
    UPDATE_DISPLAY_NAME,
    REMOVE_PLAYER;

    private final static PlayerInfoAction[] BY_ID;

    static {
        final ArrayList<PlayerInfoAction> values = new ArrayList<>();
        for (PlayerInfoAction value : values())
            values.add(value);
        BY_ID = values.toArray(new PlayerInfoAction[values.size()]);
    }

    public static PlayerInfoAction getPlayerInfoAction(int id) {
        // 4 gives REMOVE_PLAYER, while negative ids and ids of 5 or more return null.
        return BY_ID.length > id && id >= 0 ? BY_ID[id] : null;
    }
}
