/*
 * NBT tag with type id 4 whose payload is one long, sent as eight big-endian bytes; toString adds
 * the suffix "L".
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagLong extends Tag {

    private static final int ID = 4;
    long data;

    /**
     * Package-private, so only code in this package can create a tag whose value is still unset.
     */
    TagLong() {
    }

    public TagLong(long data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeLong(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readLong();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return this.data + "L";
    }
}
