/*
 * Holds a raw byte array as the tag with id 7: write emits a 4-byte length and then the bytes, and
 * read reverses that, rejecting a negative length and growing its buffer as bytes arrive.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class TagByteArray extends Tag {

    private static final int ID = 7;
    private static final int INITIAL_CAPACITY = 8192;
    byte[] data;

    TagByteArray() {
    }

    public TagByteArray(byte[] data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(this.data.length);
        output.write(this.data);
    }

    @Override
    public void read(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0)
            throw new IOException("Negative byte array length: " + length);
        this.data = readBytes(input, length);
    }

    /**
     * The buffer starts at no more than 8192 bytes and doubles, capped at length, each time it
     * fills, so a large declared length ends the stream early before a huge allocation is made.
     * For example, 20000 reads 8192, then 8192, then 3616 bytes, and 0 returns an empty array
     * without reading.
     */
    private static byte[] readBytes(DataInput input, int length) throws IOException {
        byte[] buffer = new byte[Math.min(length, INITIAL_CAPACITY)];
        int read = 0;
        while (read < length) {
            if (read == buffer.length)
                buffer = Arrays.copyOf(buffer, (int) Math.min(length, (long) buffer.length * 2));
            input.readFully(buffer, read, buffer.length - read);
            read = buffer.length;
        }
        return buffer;
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return "[" + this.data.length + " bytes]";
    }
}
