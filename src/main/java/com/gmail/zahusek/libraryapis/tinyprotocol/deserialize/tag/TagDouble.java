/*
 * NBT tag with type id 6 whose payload is one double, sent as eight big-endian IEEE 754 bytes by
 * DataOutput; toString adds the suffix "d".
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagDouble extends Tag {

    private static final int ID = 6;
    double data;

    /**
     * Package-private, so only code in this package can create a tag whose value is still unset.
     */
    TagDouble() {
    }

    public TagDouble(double data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeDouble(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readDouble();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return this.data + "d";
    }
}
