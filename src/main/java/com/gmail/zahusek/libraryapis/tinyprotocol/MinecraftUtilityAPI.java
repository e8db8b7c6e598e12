/*
 * Single lookup that turns a string into a game profile.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import com.mojang.authlib.GameProfile;

public interface MinecraftUtilityAPI {

    GameProfile getProfile(String string);

}
