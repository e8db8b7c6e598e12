/*
 * Gives each entity object a distinct id from one atomic counter shared by every subclass.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.entity;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractEntity {

    private static final AtomicInteger ID = new AtomicInteger(0);
    protected final int id;

    protected AbstractEntity() {
        // Decrementing before reading makes the first id -1, then -2, and so on.
        id =  ID.decrementAndGet();
    }

    public int getId() {
        return id;
    }
}
