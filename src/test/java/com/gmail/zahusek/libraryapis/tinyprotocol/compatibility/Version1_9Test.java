/*
 * Checks metadata rewriting for a protocol 110 client on a v1_9_R2 server. Watcher index 5 is
 * removed and higher indexes shift down by one. This holds both for hologram spawns from HoloAPI
 * and for a spawn packet sent directly.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host;
import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.Host.First;
import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.api.holo.HoloAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_9_R2.MCUv1_9_R2;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherRegistery;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutEntity;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutSpawnEntityLiving;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.Test;

class Version1_9Test {

    /**
     * Collects watcher indexes in packet order, so a whole metadata list can be compared in one
     * assertion.
     */
    private static List<Integer> keys(PlayOutSpawnEntityLiving spawn) {
        List<Integer> keys = new ArrayList<>();
        for (Watcher watcher : spawn.getWatcher()) {
            keys.add(watcher.getKey());
        }
        return keys;
    }

    @Test
    void clientsBefore1_10GetEntityMetadataWithoutIndexFive() throws Exception {
        StandInServer server = Host.start("v1_9_R2");
        assertTrue(LibraryAPIs.getManager().getMinecraftUtility() instanceof MCUv1_9_R2);
        Client client = Host.join(server, "Old", 110);
        Location location = new Location(client.player.getWorld(), 0, 64, 0);
        location.getChunk().load();

        // A one-line hologram sends a spawn, an entity packet and a second spawn, and each spawn's
        // index list is fixed for this client.
        HoloAPI.add(First.class, client.player, location, (player, action) -> { }, new ArrayList<>(Arrays.asList("line")));
        assertEquals(Arrays.asList(0, 11), keys(client.next(PlayOutSpawnEntityLiving::new)));
        client.next(PlayOutEntity::new);
        assertEquals(Arrays.asList(0, 3, 10, 2), keys(client.next(PlayOutSpawnEntityLiving::new)));

        // Written with indexes 4, 5 and 6. The byte at 4 stays, the boolean at 5 is removed, and
        // the float at 6 is renumbered to 5. The client therefore reads [4, 5], with 2f at
        // position 1.
        LibraryAPIs.getManager().getTinyProtocol().sendPacket(client.player, new PlayOutSpawnEntityLiving(1, new UUID(0, 1), 30, 0, 0, 0, 0, 0,
                Arrays.<Watcher>asList(WatcherRegistery.BYTE.watcher(4, (byte) 1), WatcherRegistery.BOOLEAN.watcher(5, true), WatcherRegistery.FLOAT.watcher(6, 2f))));
        PlayOutSpawnEntityLiving spawn = client.next(PlayOutSpawnEntityLiving::new);
        assertEquals(Arrays.asList(4, 5), keys(spawn));
        assertEquals(2f, spawn.getWatcher().get(1).getValue());
    }
}
