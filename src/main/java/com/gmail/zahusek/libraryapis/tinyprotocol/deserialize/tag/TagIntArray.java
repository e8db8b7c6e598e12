/*
 * Holds an int array as the tag with id 11, written as a 4-byte count followed by each value as a
 * 4-byte int.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class TagIntArray extends Tag {

    private static final int ID = 11;
    private static final int INITIAL_CAPACITY = 2048;
    int[] data;

    public TagIntArray() {

    }

    public TagIntArray(int[] data) {
        this.data = data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        int length = this.data.length;
        output.writeInt(length);
        for (int i : this.data) {
            output.writeInt(i);
        }
    }

    @Override
    public void read(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0)
            throw new IOException("Negative int array length: " + length);
        // The buffer starts at no more than 2048 ints and doubles, capped at length, whenever it
        // fills, so a large declared count ends the stream early before a huge allocation is made;
        // for example, 5000 grows through 2048, 4096 and then 5000.
        int[] buffer = new int[Math.min(length, INITIAL_CAPACITY)];
        for (int i = 0; i < length; ++i) {
            if (i == buffer.length)
                buffer = Arrays.copyOf(buffer, (int) Math.min(length, (long) buffer.length * 2));
            buffer[i] = input.readInt();
        }
        this.data = buffer;
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");

        for (int i : this.data) {
            if (builder.length() != 1)
                builder.append(',');

            builder.append(i);
        }

        return builder.append(']').toString();
    }
}
