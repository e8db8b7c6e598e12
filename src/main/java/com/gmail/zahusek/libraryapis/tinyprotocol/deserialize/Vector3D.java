/*
 * Holds three double components that are set in the constructor and can only be read afterwards,
 * through the getters.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize;

public class Vector3D {

    private double x;
    private double y;
    private double z;

    public Vector3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
