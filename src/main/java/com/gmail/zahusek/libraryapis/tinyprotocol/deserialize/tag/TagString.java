/*
 * NBT tag with type id 8 whose payload is one string; toString wraps the value in double quotes.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagString extends Tag {

    private static final int ID = 8;
    String data;

    TagString() {
    }

    public TagString(String data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // writeUTF sends a two-byte length and then modified UTF-8, so a string that encodes to
        // more than 65535 bytes throws UTFDataFormatException.
        output.writeUTF(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        this.data = input.readUTF();
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return "\"" + this.data + "\"";
    }
}
