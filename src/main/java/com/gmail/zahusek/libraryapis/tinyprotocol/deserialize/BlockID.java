/*
 * Packs a block id and its data value into one int and unpacks it again, mapping null or non-block
 * materials to id 0.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize;

import com.google.common.base.Objects;

import org.bukkit.Material;

public class BlockID {

    private int id;
    private int data;

    public BlockID(int id, int data) {
        this.id = id;
        this.data = data;
    }

    public BlockID(final Material material, final int data) {
        // A null or non-block material becomes id 0.
        this(material != null && material.isBlock() ? material.getId() : 0, data);
    }

    public BlockID(final Material material) {
        this(material, 0);
    }

    public int getId() {
        return this.id;
    }

    public int getData() {
        return this.data;
    }

    // id in the low 12 bits, data above them
    public int asInt() {
        // Round-trips through getFromInt only for id 0..4095 and data 0..15; for example, id 35
        // with data 14 gives 35 + 14*4096 = 57379.
        return this.id + (this.data << 12);
    }

    public static BlockID getFromInt(int id) {
        // The masks keep 12 bits of id and 4 bits of data, so 57379 gives id 35 and data 14.
        return new BlockID((id & 4095), ((id >> 12) & 15));
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("id", id)
                .add("data", data)
                .toString();
    }
}
