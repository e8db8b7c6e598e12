/*
 * Pairs a ClickEventAction with its string value; both are set once in the constructor and only
 * read afterwards.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat;

public class ClickEvent {

    private ClickEventAction action;
    private String value;

    public ClickEvent(ClickEventAction action, String value) {
        this.action = action;
        this.value = value;
    }

    public ClickEventAction getAction() {
        return this.action;
    }

    public String getValue() {
        return this.value;
    }
}
