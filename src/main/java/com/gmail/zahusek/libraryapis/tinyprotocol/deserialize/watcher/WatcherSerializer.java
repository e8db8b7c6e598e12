/*
 * Typed codec base: id names the type, write and read move values through a ByteBuf, and watcher
 * wraps a key and value with this codec.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher;

import io.netty.buffer.ByteBuf;

public abstract class WatcherSerializer<T> {

    public abstract int id();

    public abstract void write(ByteBuf buf, T value);

    public abstract T read(ByteBuf buf);

    public Watcher<T> watcher(int key, T value) {
        return new Watcher<T>(key, this, value);
    }
}
