/*
 * Pairs an int key with a serializer and a value of that serializer's type, all replaceable
 * through setters; WatcherSerializer.watcher creates one bound to itself.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher;

public class Watcher<T> {

    private int key;
    private WatcherSerializer<T> serializer;
    private T value;

    /**
     * Nothing is checked here, so a null serializer or value is stored as given.
     */
    public Watcher(int key, WatcherSerializer<T> serializer, T value) {
        this.key = key;
        this.serializer = serializer;
        this.value = value;
    }

    public int getKey() {
        return this.key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public WatcherSerializer<T> getSerializer() {
        return this.serializer;
    }

    public void setSerializer(WatcherSerializer<T> serializer) {
        this.serializer = serializer;
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
