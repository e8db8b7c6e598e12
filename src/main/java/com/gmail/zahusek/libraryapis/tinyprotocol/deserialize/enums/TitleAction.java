/*
 * Lists title actions and maps an id to one of them, using a numbering that depends on the server
 * version string from Reflection.getVersion.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums;

import com.gmail.zahusek.libraryapis.reflection.Reflection;

import java.util.ArrayList;

public enum TitleAction {

    TITLE,
    SUBTITLE,
    ACTIONBAR,
    TIMES,
    CLEAR,
    RESET;

    private final static TitleAction[] BY_ID;
    @Deprecated private final static TitleAction[] DEPRECATEDBY_ID;

    static {
        final ArrayList<TitleAction> values = new ArrayList<>();
        final ArrayList<TitleAction> deprecatedvalues = new ArrayList<>();
        for (TitleAction value : values()) {
            values.add(value);
            // The second table drops ACTIONBAR, so from position 2 on its ids are one lower: TIMES
            // is 2 there but 3 in BY_ID.
            if(value != ACTIONBAR)
                deprecatedvalues.add(value);
        }
        BY_ID = values.toArray(new TitleAction[values.size()]);
        DEPRECATEDBY_ID = deprecatedvalues.toArray(new TitleAction[deprecatedvalues.size()]);
    }

    public static TitleAction getTitleAction(int id) {
        // The version is read on every call, and only the exact string v1_11_R1 selects the full
        // table; any other value uses the table without ACTIONBAR.
        switch (Reflection.getVersion()) {
            case "v1_11_R1":
                return BY_ID.length > id && id >= 0 ? BY_ID[id] : null;
            default:
                return DEPRECATEDBY_ID.length > id && id >= 0 ? DEPRECATEDBY_ID[id] : null;
        }
    }
}
