/*
 * Maps a client protocol number to a named version record. It keeps a set of registered versions
 * plus two sentinels, one for numbers below the supported range and one for numbers above the
 * latest supported one. The static block registers four versions and fixes that upper bound.
 * getClientVersion checks the bound to choose a sentinel before it searches the set.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import java.util.HashSet;
import java.util.Iterator;

public class ClientVersion {

    public static final int MINECRAFT_1_9_3 = 110;
    public static final int MINECRAFT_1_10 = 210;
    public static final int MINECRAFT_1_11 = 315;
    public static final int MINECRAFT_1_11_1 = 316;

    private static final HashSet<ClientVersion> VERSIONS = new HashSet<>();
    private static final ClientVersion UNKNOWN;
    private static final ClientVersion FUTURE;

    private static final int LATESTSUPPORTED;

    private int protocol;
    private String name;

    ClientVersion(int protocol, String name) {
        this.protocol = protocol;
        this.name = name;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public String getName() {
        return this.name;
    }

    /**
     * True for protocol numbers from 110 through 316 inclusive, for example 210. The sentinels, at
     * Integer.MIN_VALUE and Integer.MAX_VALUE, fall outside this range.
     */
    public boolean isSupported() {
        return MINECRAFT_1_9_3 <= protocol && LATESTSUPPORTED >= protocol;
    }

    public int compareTo(int protocol) {
        return this.protocol - protocol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClientVersion version = (ClientVersion) o;

        if (protocol != version.protocol) return false;
        return name != null ? name.equals(version.name) : version.name == null;

    }

    @Override
    public int hashCode() {
        // Only protocol is hashed. This stays consistent with equals, because equal versions
        // always share a protocol.
        return this.protocol * 31;
    }

    /**
     * For example, 400 gives FUTURE, 100 gives UNKNOWN and 315 gives the "1.11.0-0" entry. A
     * number such as 200, inside the range but not registered, also gives UNKNOWN.
     */
    public static ClientVersion getClientVersion(int protocol) {
        if(protocol > LATESTSUPPORTED) {
            return FUTURE;
        }
        if(protocol < MINECRAFT_1_9_3) {
            return UNKNOWN;
        }
        for(Iterator<ClientVersion> iterator = VERSIONS.iterator(); iterator.hasNext();) {
            ClientVersion ver = iterator.next();
            if(ver.compareTo(protocol) == 0) {
                return ver;
            }
        }
        return UNKNOWN;
    }

    public static void addClientVersion(ClientVersion version) {
        VERSIONS.add(version);
    }

    static {
        // VERSIONS is initialised above this block in textual order, so the set already exists
        // when these registrations run.
        addClientVersion(new ClientVersion(MINECRAFT_1_9_3, "1.9.3-4"));
        addClientVersion(new ClientVersion(MINECRAFT_1_10, "1.10.0-2"));
        addClientVersion(new ClientVersion(MINECRAFT_1_11, "1.11.0-0"));
        addClientVersion(new ClientVersion(MINECRAFT_1_11_1, "1.11.1-x"));

        UNKNOWN = new ClientVersion(Integer.MIN_VALUE, "UNKNOWN");
        FUTURE = new ClientVersion(Integer.MAX_VALUE, "FUTURE");

        LATESTSUPPORTED = MINECRAFT_1_11_1;
    }
}
