/*
 * Lookups of a game profile from a string and of a player's ping.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import com.mojang.authlib.GameProfile;

import org.bukkit.entity.Player;

public interface IMCUtility {

    GameProfile getProfile(String string);

    int getPing(Player player);
}
