/*
 * NBT tag with type id 2 whose payload is one short, sent as two big-endian bytes; toString adds
 * the suffix "s".
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagShort extends Tag {

    private static final int ID = 2;
    short data;

    /**
     * Package-private, so only code in this package can create a tag whose value is still unset.
     */
    TagShort() {
    }

    public TagShort(short data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeShort(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readShort();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return this.data + "s";
    }
}
