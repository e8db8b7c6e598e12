package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat;

import java.util.ArrayList;

/**
 * One chat component. Fields are package-private because ChatSerializer reads and writes them
 * directly; its defaults must match the ones here.
 */
public class Chat {

    String text;
    String color = "reset";
    boolean magic;
    boolean bold;
    boolean strikethrough;
    boolean underline;
    boolean italic;
    ClickEvent clickEvent;
    HoverEvent hoverEvent;
    final ArrayList<Chat> extra = new ArrayList<>();

    public Chat() {
    }

    public Chat(String text) {
        this.text = text;
    }
}
