/*
 * Holds a sequence of tags sharing one type as the tag with id 9; its stream form is the element
 * type byte, a 4-byte count, and then each element's payload with no per-element id.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TagList<T extends Tag> extends Tag {

    private static final int ID = 9;
    private List<Tag> data = new ArrayList<Tag>();
    /**
     * Stays 0 for an empty list; the list constructor takes it from the first element only, so all
     * other elements are expected to share that type.
     */
    private byte type = 0;

    public TagList() {
    }

    public TagList(List<T> list) {
        if (!list.isEmpty()) {
            this.type = (byte) list.iterator().next().id();
        }
        this.data.addAll(list);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        switch (this.type) {

            case 0:
                output.writeByte(0);
                break;

            default:
                output.writeByte(this.type);
                break;
        }
        output.writeInt(this.data.size());
        for (Tag tag : this.data) {
            tag.write(output);
        }
    }

    @Override
    public void read(DataInput input) throws IOException {

        this.type = input.readByte();

        int size = input.readInt();

        // A nonzero count with element type 0 is rejected, while a negative count skips the loop
        // below and leaves the list empty.
        if (this.type == 0 && size > 0)
            throw new RuntimeException("Missing type on ListTag");

        this.data.clear();

        for (int i = 0; i < size; i++) {
            // Every element is created from the one shared type byte and then reads its own
            // payload.
            Tag tag = Tag.createTag(this.type);
            tag.read(input);
            this.data.add(tag);
        }
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");

        for (int i = 0; i < this.data.size(); ++i) {
            if (i != 0)
                builder.append(',');

            builder.append(i).append(':').append(this.data.get(i));
        }

        return builder.append(']').toString();
    }
}
