/*
 * A mutable holder for one player-list entry: a GameProfile, a ping, a Gamemode and a display
 * name, with getters, setters and a Guava-built toString for logging. Nothing is validated or
 * copied, so callers share the profile object they pass in and may leave any reference field null.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.Gamemode;
import com.google.common.base.Objects;
import com.mojang.authlib.GameProfile;

public class PlayerInfoData {

    private GameProfile profile;
    private int ping;
    private Gamemode gamemode;
    private String displayname;

    /**
     * Stores the arguments as given; ping has no range check, so negative values pass through.
     */
    public PlayerInfoData(GameProfile profile, int ping, Gamemode gamemode, String displayname) {
        this.profile = profile;
        this.ping = ping;
        this.gamemode = gamemode;
        this.displayname = displayname;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public void setProfile(GameProfile profile) {
        this.profile = profile;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public Gamemode getGamemode() {
        return gamemode;
    }

    public void setGamemode(Gamemode gamemode) {
        this.gamemode = gamemode;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    @Override
    public String toString() {
        // Null fields print as "null" rather than failing.
        return Objects.toStringHelper(this)
                .add("profile", profile)
                .add("ping", ping)
                .add("gamemode", gamemode)
                .add("displayname", displayname)
                .toString();
    }
}
