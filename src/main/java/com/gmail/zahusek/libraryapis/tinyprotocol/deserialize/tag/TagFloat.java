/*
 * NBT tag with type id 5 whose payload is one float, sent as four big-endian IEEE 754 bytes by
 * DataOutput; toString adds the suffix "f".
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagFloat extends Tag {

    private static final int ID = 5;
    float data;

    /**
     * Package-private, so only code in this package can create a tag whose value is still unset.
     */
    TagFloat() {
    }

    public TagFloat(float data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeFloat(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readFloat();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return this.data + "f";
    }
}
