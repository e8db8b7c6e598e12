/*
 * Exercises holograms, which are kept per plugin and per player as lists of text lines. Each is
 * shown to that player as one spawned entity per line, plus a touch entity when a touch handler is
 * given. The tests read spawn, move and destroy packets off the client channel and feed use-entity
 * packets inbound. A hologram's id is its position in the player's list, and it is sent only while
 * its world is the player's and its chunk is loaded. The last test disables the shared plugin, so
 * Order(Integer.MAX_VALUE) keeps it after the others.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.zahusek.libraryapis.Host;
import com.gmail.zahusek.libraryapis.Host.Client;
import com.gmail.zahusek.libraryapis.Host.First;
import com.gmail.zahusek.libraryapis.Host.Second;
import com.gmail.zahusek.libraryapis.LibraryAPIs;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutEntity;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutEntityDestroy;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.PlayOutSpawnEntityLiving;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.PacketPlayInUseEntity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(OrderAnnotation.class)
class HoloAPITest {

    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = Host.start("v1_10_R1");
    }

    private static ArrayList<String> lines(String... lines) {
        return new ArrayList<>(Arrays.asList(lines));
    }

    /**
     * Loads the chunk first, since holograms in unloaded chunks are not sent.
     */
    private static Location loaded(World world, double x, double y, double z) {
        Location location = new Location(world, x, y, z);
        location.getChunk().load();
        return location;
    }

    /**
     * Returns the value of the watcher with key 2, which holds the line text in these tests, or
     * null if there is none.
     */
    private static Object name(PlayOutSpawnEntityLiving spawn) {
        for (Watcher watcher : spawn.getWatcher()) {
            if (watcher.getKey() == 2) {
                return watcher.getValue();
            }
        }
        return null;
    }

    @Test
    void hologramLinesSpawnAtTheBlockCentreAndClicksOnTheTouchReachTheHandler() throws HoloNotFoundException {
        Client client = Host.join(server, "Holly", 210);
        List<HoloTouchAction> touches = new ArrayList<>();
        Location location = loaded(client.player.getWorld(), 10.7, 64.2, -3.4);
        // This is the player's first hologram for First, so it gets id 0.
        int id = HoloAPI.add(First.class, client.player, location, (player, action) -> touches.add(action), lines("a", "b"));

        assertEquals(0, id);
        // Packet order is the touch entity's spawn, a PlayOutEntity for it, then the line spawns
        // from the last line to the first.
        PlayOutSpawnEntityLiving touch = client.next(PlayOutSpawnEntityLiving::new);
        assertEquals(55, touch.getType());
        assertEquals(touch.getId(), client.next(PlayOutEntity::new).getId());
        PlayOutSpawnEntityLiving second = client.next(PlayOutSpawnEntityLiving::new);
        PlayOutSpawnEntityLiving first = client.next(PlayOutSpawnEntityLiving::new);
        assertEquals(30, first.getType());
        assertEquals("a", name(first));
        assertEquals("b", name(second));
        // x 10.7 and z -3.4 become 10.5 and -3.5. The top line's y is 64.23, the next line is 0.23
        // lower at 64.0, and the touch entity sits at 64.36. The stored location keeps x 10.5.
        assertEquals(Arrays.asList(10.5, 64.23, -3.5), Arrays.asList(first.getX(), first.getY(), first.getZ()));
        assertEquals(64.0, second.getY(), 1e-9);
        assertEquals(64.36, touch.getY(), 1e-9);
        assertEquals(10.5, HoloAPI.get(First.class, client.player, id).getLocation().getX());

        // Of five inbound packets, only the first two reach the handler, as RIGHT_CLICK then
        // LEFT_CLICK. The one with a nonzero last field, the one with action 2 and the click on a
        // line entity are ignored.
        client.channel.writeInbound(new PacketPlayInUseEntity(touch.getId(), 0, 0, 0, 0, 0));
        client.channel.writeInbound(new PacketPlayInUseEntity(touch.getId(), 1, 0, 0, 0, 0));
        client.channel.writeInbound(new PacketPlayInUseEntity(touch.getId(), 0, 0, 0, 0, 1));
        client.channel.writeInbound(new PacketPlayInUseEntity(touch.getId(), 2, 0, 1, 0, 0));
        client.channel.writeInbound(new PacketPlayInUseEntity(first.getId(), 1, 0, 0, 0, 0));
        assertEquals(Arrays.asList(HoloTouchAction.RIGHT_CLICK, HoloTouchAction.LEFT_CLICK), touches);
    }

    @Test
    void idsAreListPositionsReusedAfterRemovalAndUnknownIdsThrow() throws HoloNotFoundException {
        Client client = Host.join(server, "Ida", 210);
        Location location = loaded(client.player.getWorld(), -20, 70, 20);
        HoloAPI.add(First.class, client.player, location, lines("zero"));
        // Without a handler no touch entity is spawned, so hologram zero's first spawn packet is
        // its only line.
        assertEquals(1, HoloAPI.add(First.class, client.player, location, lines("one", "two")));
        int zero = client.next(PlayOutSpawnEntityLiving::new).getId();
        client.channel.outboundMessages().clear();

        // Removing id 0 destroys just that entity. Ids 0, 2 and -1 then throw, and the next add
        // reuses the free position 0.
        HoloAPI.remove(First.class, client.player, 0);
        assertArrayEquals(new int[] {zero}, client.next(PlayOutEntityDestroy::new).getIds());
        assertThrows(HoloNotFoundException.class, () -> HoloAPI.get(First.class, client.player, 0));
        assertThrows(HoloNotFoundException.class, () -> HoloAPI.remove(First.class, client.player, 2));
        assertThrows(HoloNotFoundException.class, () -> HoloAPI.edit(First.class, client.player, -1, holo -> { }));
        assertEquals(0, HoloAPI.add(First.class, client.player, location, lines("again")));
        client.channel.outboundMessages().clear();

        // Dropping the second line destroys one entity and spawns "one" again, and getAmount falls
        // to 1.
        HoloAPI.edit(First.class, client.player, 1, holo -> holo.getLines().remove(1));
        assertEquals(1, client.next(PlayOutEntityDestroy::new).getIds().length);
        assertEquals("one", name(client.next(PlayOutSpawnEntityLiving::new)));
        assertEquals(1, HoloAPI.get(First.class, client.player, 1).getAmount());

        // removeAll destroys the two remaining line entities in one packet, and ids start again at
        // 0.
        HoloAPI.removeAll(First.class, client.player);
        assertEquals(2, client.next(PlayOutEntityDestroy::new).getIds().length);
        assertEquals(0, HoloAPI.add(First.class, client.player, location, lines("fresh")));
    }

    @Test
    void hologramsShowOnlyInTheirWorldAndLoadedChunkAndAreResentOnTeleportWorldChangeAndChunkLoad() {
        Client client = Host.join(server, "Wanderer", 210);
        // far's chunk is not loaded and the nether hologram is in another world, so neither is
        // sent yet.
        Location far = new Location(client.player.getWorld(), 1000, 70, 1000);
        World nether = server.getWorld("nether");
        HoloAPI.add(Second.class, client.player, far, lines("far"));
        HoloAPI.add(Second.class, client.player, loaded(nether, 5, 70, 5), lines("nether"));
        assertTrue(client.nothingSent());

        far.getChunk().load();
        assertEquals("far", name(client.next(PlayOutSpawnEntityLiving::new)));
        assertTrue(client.nothingSent());

        // Entering the nether sends only that world's hologram.
        client.player.teleport(new Location(nether, 0, 70, 0));
        assertEquals("nether", name(client.next(PlayOutSpawnEntityLiving::new)));
        assertTrue(client.nothingSent());

        // A teleport within the same world resends the hologram as well, and the player list name
        // set before it is kept.
        client.player.setPlayerListName("Named");
        client.player.teleport(new Location(nether, 100, 70, 100));
        assertEquals("nether", name(client.next(PlayOutSpawnEntityLiving::new)));
        assertTrue(client.nothingSent());
        assertEquals("Named", client.player.getPlayerListName());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void quitForgetsHologramsAndDisableDespawnsThem() {
        Client leaving = Host.join(server, "Leaving", 210);
        HoloAPI.add(First.class, leaving.player, new Location(leaving.player.getWorld(), 0, 0, 0), lines("bye"));
        // Quitting drops the player's holograms, so id 0 is unknown afterwards.
        server.quit(leaving.player);
        assertThrows(HoloNotFoundException.class, () -> HoloAPI.get(First.class, leaving.player, 0));

        Client staying = Host.join(server, "Staying", 210);
        HoloAPI.add(First.class, staying.player, new Location(staying.player.getWorld(), 0, 0, 0), (player, action) -> { }, lines("x", "y"));
        staying.channel.outboundMessages().clear();
        server.getPluginManager().disablePlugin(LibraryAPIs.getManager());
        for (int skipped = 0; skipped < 6; skipped++) {
            staying.channel.readOutbound();
        }
        // Two lines plus the touch entity make 3 destroyed ids.
        assertEquals(3, staying.next(PlayOutEntityDestroy::new).getIds().length);
    }
}
