/*
 * NBT tag with type id 1 whose payload is one signed byte, written and read as exactly one byte;
 * toString adds the suffix "b".
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagByte extends Tag {

    private static final int ID = 1;
    byte data;

    /**
     * Package-private, so only code in this package can create a tag whose value is still unset.
     */
    TagByte() {
    }

    public TagByte(byte data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readByte();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return this.data + "b";
    }
}
