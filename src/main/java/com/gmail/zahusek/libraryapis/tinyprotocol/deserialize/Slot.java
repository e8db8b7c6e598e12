package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag.TagCompound;

/**
 * One item stack. The id is sent as a short, and a null nbt means the item has no tag.
 */
public class Slot {

    private int id;
    private byte count;
    private short damage;
    private TagCompound nbt;

    public Slot(int id, byte count, short damage, TagCompound nbt) {
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.nbt = nbt;
    }

    public int getId() {
        return this.id;
    }

    public byte getCount() {
        return this.count;
    }

    public short getDamage() {
        return this.damage;
    }

    public TagCompound getNbt() {
        return this.nbt;
    }
}
