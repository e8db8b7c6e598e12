/*
 * Sends title, subtitle and action-bar text to one player by building packet objects and handing
 * them to the protocol handler held by the plugin manager. A null player fails Validate.notNull
 * with an IllegalArgumentException before any packet is built.
 */
package com.gmail.zahusek.libraryapis.api.title;

import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat.Chat;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.TitleAction;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutChat;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutTitle;

import org.apache.commons.lang.Validate;
import org.bukkit.entity.Player;

public class TitleAPI {

    public static void title(Player player, String title, String subtitle, int start, int stay, int end) {
        Validate.notNull(player, "Argument 'player' cannot be null!");
        // The timing packet is passed ahead of the title and subtitle packets in one sendPacket
        // call, and a null title or subtitle is sent as empty text.
        LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, new PlayOutTitle(start, stay, end), new PlayOutTitle(TitleAction.TITLE, title == null ? "" : title), new PlayOutTitle(TitleAction.SUBTITLE, subtitle == null ? "" : subtitle));
    }

    public static void actionbar(Player player, String message) {
        Validate.notNull(player, "Argument 'player' cannot be null!");
        LibraryAPIs.getManager().getTinyProtocol().sendPacket(player, new PlayOutChat(new Chat(message == null ? "" : message)));
    }
}
