/*
 * The id-0 tag with no payload: read and write touch no bytes and toString gives END, matching the
 * zero byte that closes a compound's entries.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TagEnd extends Tag {

    private static final int ID = 0;

    public TagEnd() {
    }

    @Override
    public void write(DataOutput output) throws IOException {
        return;
    }

    @Override
    public void read(DataInput input) throws IOException {
        return;
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        return "END";
    }
}
