/*
 * Keeps named tags in a hash map and converts them to and from a stream in which each entry is a
 * type byte, a UTF key and the tag's own payload, with a zero byte closing the compound. Typed
 * getters fall back to zero, an empty array or null when the key is missing or holds another tag
 * type. Entry order on write follows HashMap iteration, so it is not fixed.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.tag;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TagCompound extends Tag {

    private static final int ID = 10;
    private HashMap<String, Tag> map = new HashMap<String, Tag>();

    public TagCompound() {
    }

    /**
     * Stores any tag type, including a nested list or compound, and replaces whatever the key held
     * before.
     */
    public void set(String key, Tag value) {
        this.map.put(key, value);
    }

    /**
     * Returns 0 both when the key is absent and when it holds a non-byte tag, so only has can tell
     * a stored 0 apart from those cases.
     */
    public byte getByte(String key) {
        if (!this.map.containsKey(key))
            return 0;

        Tag tag = this.map.get(key);
        if (tag instanceof TagByte) {
            return ((TagByte) tag).data;
        } else {
            return 0;
        }
    }

    public void setByte(String key, byte value) {
        this.map.put(key, new TagByte(value));
    }

    /**
     * Any nonzero byte reads as true, for example a stored 2, while setBoolean only ever writes 1
     * or 0.
     */
    public boolean getBoolean(String key) {
        return this.getByte(key) != 0;
    }

    public void setBoolean(String key, boolean value) {
        this.setByte(key, (byte) (value ? 1 : 0));
    }

    /**
     * Returns the tag's own array, not a copy, so changes to it alter the stored tag; a fresh
     * empty array comes back for an absent or wrong-typed key.
     */
    public byte[] getByteArray(String key) {
        if (!this.map.containsKey(key))
            return new byte[0];

        Tag tag = this.map.get(key);
        if (tag instanceof TagByteArray) {
            return ((TagByteArray) tag).data;
        } else {
            return new byte[0];
        }
    }

    public void setByteArray(String key, byte[] value) {
        this.map.put(key, new TagByteArray(value));
    }

    public double getDouble(String key) {
        if (!this.map.containsKey(key))
            return 0;

        Tag tag = this.map.get(key);
        if (tag instanceof TagDouble) {
            return ((TagDouble) tag).data;
        } else {
            return 0;
        }
    }

    public void setDouble(String key, double value) {
        this.map.put(key, new TagDouble(value));
    }

    public float getFloat(String key) {
        if (!this.map.containsKey(key))
            return 0;

        Tag tag = this.map.get(key);
        if (tag instanceof TagFloat) {
            return ((TagFloat) tag).data;
        } else {
            return 0;
        }
    }

    public void setFloat(String key, float value) {
        this.map.put(key, new TagFloat(value));
    }

    public int getInt(String key) {
        if (!this.map.containsKey(key))
            return 0;

        Tag tag = this.map.get(key);
        if (tag instanceof TagInt) {
            return ((TagInt) tag).data;
        } else {
            return 0;
        }
    }

    public void setInt(String key, int value) {
        this.map.put(key, new TagInt(value));
    }

    public int[] getIntArray(String key) {
        if (!this.map.containsKey(key))
            return new int[0];

        Tag tag = this.map.get(key);
        if (tag instanceof TagIntArray) {
            return ((TagIntArray) tag).data;
        } else {
            return new int[0];
        }
    }

    public void setIntArray(String key, int[] value) {
        this.map.put(key, new TagIntArray(value));
    }

    public long getLong(String key) {
        if (!this.map.containsKey(key))
            return 0L;

        Tag tag = this.map.get(key);
        if (tag instanceof TagLong) {
            return ((TagLong) tag).data;
        } else {
            return 0L;
        }
    }

    public void setLong(String key, long value) {
        this.map.put(key, new TagLong(value));
    }

    public short getShort(String key) {
        if (!this.map.containsKey(key))
            return 0;

        Tag tag = this.map.get(key);
        if (tag instanceof TagShort) {
            return ((TagShort) tag).data;
        } else {
            return 0;
        }
    }

    public void setShort(String key, short value) {
        this.map.put(key, new TagShort(value));
    }

    /**
     * Unlike the numeric getters, a missing or wrong-typed key gives null here.
     */
    public String getString(String key) {
        if (!this.map.containsKey(key))
            return null;

        Tag tag = this.map.get(key);
        if (tag instanceof TagString) {
            return ((TagString) tag).data;
        } else {
            return null;
        }
    }

    public void setString(String key, String value) {
        this.map.put(key, new TagString(value));
    }

    /**
     * Returns the stored list object itself, so edits to it show up in this compound; null means
     * the key is absent or not a list.
     */
    public TagList getList(String key) {
        if (!this.map.containsKey(key))
            return null;

        Tag tag = this.map.get(key);
        if (tag instanceof TagList) {
            return (TagList) tag;
        } else {
            return null;
        }
    }

    public TagCompound getCompound(String key) {
        if (!this.map.containsKey(key))
            return null;

        Tag tag = this.map.get(key);
        if (tag instanceof TagCompound) {
            return (TagCompound) tag;
        } else {
            return null;
        }
    }

    public boolean has(String key) {
        return this.map.containsKey(key);
    }

    /**
     * Removing an absent key does nothing.
     */
    public void remove(String key) {
        if (this.map.containsKey(key)) {
            this.map.remove(key);
        }
    }

    @Override
    public void write(DataOutput output) throws IOException {

        // Each entry goes out as its type byte, then the key in Java's modified UTF-8 through
        // writeUTF, then the tag's payload, which carries no id of its own.
        for (Map.Entry<String, Tag> tag : this.map.entrySet()) {

            String key = tag.getKey();
            Tag value = tag.getValue();

            int type = value.id();
            output.writeByte(type);

            if (type != 0) {
                output.writeUTF(key);
                value.write(output);
            }

        }
        // The trailing zero byte is where read stops; without it a reader would take the following
        // bytes as another entry.
        output.writeByte(0);
    }

    @Override
    public void read(DataInput input) throws IOException {

        // Clearing first makes reading into an existing compound replace its contents instead of
        // merging into them.
        this.map.clear();

        byte id;

        // Reads entries until a zero type byte arrives; a repeated key keeps the later value
        // because put overwrites.
        while ((id = input.readByte()) != 0) {

            String key = input.readUTF();

            // The type byte picks the concrete tag through Tag.createTag, and that tag then reads
            // its own payload from the same stream.
            Tag value = Tag.createTag(id);
            value.read(input);

            this.map.put(key, value);
        }
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");

        for (Map.Entry<String, Tag> item : this.map.entrySet()) {
            // A length of 1 means only the opening brace is present, so a comma goes before every
            // entry except the first.
            if (builder.length() != 1)
                builder.append(',');

            builder.append(item.getKey()).append(':').append(item.getValue().toString());
        }

        return builder.append('}').toString();
    }
}
