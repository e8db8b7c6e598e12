/*
 * NBT tag with type id 3 whose payload is one int, sent as four big-endian bytes; toString prints
 * the bare number with no suffix.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagInt extends Tag {

    private static final int ID = 3;
    int data;

    /**
     * Package-private, so only code in this package can create a tag whose value is still unset.
     */
    TagInt() {
    }

    public TagInt(int data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readInt();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return String.valueOf(this.data);
    }
}
