package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize;

/**
 * Block coordinates. On the wire x and z keep 26 bits and y 12, so values outside
 * -33554432..33554431 and -2048..2047 wrap.
 */
public class Position {

    private int x;
    private int y;
    private int z;

    public Position(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }
}
