/*
 * Pairs a HoverEventAction with its string value; both are set once in the constructor and only
 * read afterwards.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat;

public class HoverEvent {

    private HoverEventAction action;
    private String value;

    public HoverEvent(HoverEventAction action, String value) {
        this.action = action;
        this.value = value;
    }

    public HoverEventAction getAction() {
        return this.action;
    }

    public String getValue() {
        return this.value;
    }
}
