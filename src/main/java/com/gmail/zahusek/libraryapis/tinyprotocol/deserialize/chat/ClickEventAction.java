/*
 * Click actions a chat component can carry; ChatSerializer writes their names in lowercase.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat;

public enum ClickEventAction {
    OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE
}
