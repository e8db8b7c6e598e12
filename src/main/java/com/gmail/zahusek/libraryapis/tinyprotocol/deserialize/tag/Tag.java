package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One NBT tag. write and read cover the payload only; the type id and name are handled by the
 * enclosing compound or list.
 */
public abstract class Tag {

    public abstract void write(DataOutput output) throws IOException;

    public abstract void read(DataInput input) throws IOException;

    public abstract int id();

    /**
     * A new empty tag for the given type id, to be filled by read.
     */
    static Tag createTag(byte id) {
        switch (id) {
            case 0:
                return new TagEnd();
            case 1:
                return new TagByte();
            case 2:
                return new TagShort();
            case 3:
                return new TagInt();
            case 4:
                return new TagLong();
            case 5:
                return new TagFloat();
            case 6:
                return new TagDouble();
            case 7:
                return new TagByteArray();
            case 8:
                return new TagString();
            case 9:
                return new TagList<>();
            case 10:
                return new TagCompound();
            case 11:
                return new TagIntArray();
            default:
                throw new IllegalArgumentException("Unknown tag id: " + id);
        }
    }
}
