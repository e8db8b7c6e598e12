package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server;

import com.google.common.base.Objects;

import java.util.UUID;

/**
 * One player of the server-list sample. Fields are package-private because StatusSerializer reads
 * them directly.
 */
public class Sample {

    UUID id;
    String name;

    public Sample(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("id", id)
                .add("name", name)
                .toString();
    }
}
