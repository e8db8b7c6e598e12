/*
 * Hover actions for chat components, read uppercased and written lowercase by ChatSerializer.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat;

public enum HoverEventAction {
    SHOW_TEXT, SHOW_ACHIEVEMENT, SHOW_ITEM, SHOW_ENTITY
}
