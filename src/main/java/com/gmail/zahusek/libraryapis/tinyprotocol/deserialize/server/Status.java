/*
 * Holds a server status reply: message text, favicon, maximum and online counts, a player sample,
 * and the protocol name and number. The fields are package-private, so StatusSerializer in the
 * same package reads them directly. Getters and setters pass each value through unchanged, and the
 * player list is stored and returned as the same reference. The image overload of setFavicon turns
 * a picture into the string form that the JSON carries.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server;

import com.google.common.base.Charsets;
import com.google.common.base.Objects;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class Status {

    String motd;
    String favicon;
    int max;
    int online;
    ArrayList<Sample> players;
    String name;
    int version;

    /**
     * Package-private, so it leaves the strings and list null and the ints 0 until fields are set.
     */
    Status() {
    }

    public Status(String motd, String favicon, int max, int online, ArrayList<Sample> players, String name, int version) {
        this.motd = motd;
        this.favicon = favicon;
        this.max = max;
        this.online = online;
        this.players = players;
        this.name = name;
        this.version = version;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    /**
     * A null image returns early and leaves the favicon unchanged, while an image that is not
     * exactly 64 by 64 throws before any encoding.
     */
    public void setFavicon(BufferedImage image) {
        if (image == null)
            return;
        ByteBuf buf = Unpooled.buffer();
        if (image.getWidth() != 64 || image.getHeight() != 64)
            throw new IllegalArgumentException("Must be 64 pixels wide and high");
        try {
            // Writes the PNG bytes into the Netty buffer; on failure the stack trace is printed
            // and the favicon keeps its old value.
            ImageIO.write(image, "PNG", new ByteBufOutputStream(buf));
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        // Stores a data URI: the PNG bytes base64-encoded after the prefix data:image/png;base64,
        // decoded as UTF-8 text.
        setFavicon("data:image/png;base64,"+Base64.encode(buf).toString(Charsets.UTF_8));
    }

    public int getMaxPlayers() {
        return max;
    }

    public void setMaxPlayers(int max) {
        this.max = max;
    }

    public int getOnlinePlayers() {
        return online;
    }

    public void setOnlinePlayers(int online) {
        this.online = online;
    }

    public ArrayList<Sample> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<Sample> players){
        this.players = players;
    }

    public String getProtocolName() {
        return name;
    }

    public void setProtocolName(String name) {
        this.name = name;
    }

    public int getProtocolVersion() {
        return version;
    }

    public void setProtocolVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Uses Guava's helper to print all seven fields by name, including the full favicon
        // string.
        return Objects.toStringHelper(this)
                .add("motd", this.motd)
                .add("favicon", this.favicon)
                .add("max", this.max)
                .add("online", this.online)
                .add("players", this.players)
                .add("name", this.name)
                .add("version", this.version)
                .toString();
    }
}
