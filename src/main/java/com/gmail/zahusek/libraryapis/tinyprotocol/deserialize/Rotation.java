/*
 * Holds three float components fixed at construction; DefinedPacket.writeVector and readVector
 * send them as three floats, x then y then z.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize;

public class Rotation {

    private float x;
    private float y;
    private float z;

    public Rotation(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }
}
