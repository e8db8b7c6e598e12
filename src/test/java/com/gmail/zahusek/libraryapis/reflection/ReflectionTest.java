/*
 * Specifies the Reflection helper against the v1_10_R1 server classes and a local Base/Child pair.
 * It covers version lookup, class names with {nms} and {obc} placeholders, fields found by type
 * and index or by name, method and constructor lookup, and failures. A field index counts matching
 * fields in the class first and then continues into its superclasses, and a field matches when its
 * type is the requested type or a subtype. Each failure checked here surfaces as an unchecked
 * RuntimeException whose message names the class, type or member that was sought.
 */
package com.gmail.zahusek.libraryapis.reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.common.cache.LoadingCache;

import net.minecraft.server.StandInSkull;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.ServerConnection;
import net.minecraft.server.v1_10_R1.TileEntitySkull;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReflectionTest {

    /**
     * Parameter-type array for methods that take no arguments.
     */
    private static final Class<?>[] NONE = new Class<?>[0];

    /**
     * Private members spread over a superclass and subclass, including greet overloads with
     * different parameter types, so lookups across the hierarchy can be checked.
     */
    private static class Base {
        private final List<String> inherited = new ArrayList<>();

        private String greet(String name) {
            return "base " + name;
        }
    }

    private static class Child extends Base {
        private final List<Integer> own = new ArrayList<>();
        private final String label;

        private Child(String label) {
            this.label = label;
        }

        /**
         * Always throws, so the failure test can check how constructor invocation reports it.
         */
        private Child(int broken) {
            throw new IllegalStateException("broken " + broken);
        }

        private String greet(Object name) {
            return "object " + name;
        }

        private void explode() {
            throw new IllegalStateException("boom");
        }
    }

    @BeforeAll
    static void startServer() throws ReflectiveOperationException {
        // The server must run first so getVersion reports v1_10_R1.
        StandInServer.start("v1_10_R1");
    }

    @Test
    void resolvesClassesOfTheRunningVersion() {
        assertEquals("v1_10_R1", Reflection.getVersion());
        assertSame(ServerConnection.class, Reflection.getMinecraftClass("ServerConnection"));
        assertSame(CraftServer.class, Reflection.getCraftBukkitClass("CraftServer"));
        // {nms} expands to net.minecraft.server.v1_10_R1 and {obc} to
        // org.bukkit.craftbukkit.v1_10_R1, as the failure messages in the last test show.
        assertSame(ServerConnection.class, Reflection.getUntypedClass("{nms}.ServerConnection"));
        assertSame(CraftServer.class, Reflection.getUntypedClass("{obc}.CraftServer"));
    }

    @Test
    void fieldsAreCountedAcrossTheClassAndItsSuperclasses() {
        ServerConnection connection = new ServerConnection();
        // Index 0 finds listening and index 1 finds managers.
        assertSame(connection.listening, Reflection.getField(ServerConnection.class, List.class, 0).get(connection));
        assertSame(connection.managers, Reflection.getField(ServerConnection.class, List.class, 1).get(connection));
        // A subtype of the asked type matches too.
        assertSame(connection.listening, Reflection.getField(ServerConnection.class, Collection.class, 0).get(connection));

        // The count goes on from the subclass's matches into the superclass's.
        Child child = new Child("c");
        assertSame(child.own, Reflection.getField(Child.class, List.class, 0).get(child));
        assertSame(((Base) child).inherited, Reflection.getField(Child.class, List.class, 1).get(child));

        // By name, a static field is read with a null target.
        assertSame(StandInSkull.skinCache, Reflection.getField(TileEntitySkull.class, "skinCache", LoadingCache.class, 0).get(null));
    }

    @Test
    void methodsMatchExactParametersAndReturnTypeInSuperclassesToo() {
        CraftServer server = (CraftServer) Bukkit.getServer();
        // Given a return type, the method must return exactly that type (Object fails below).
        // Without one, any return type is accepted.
        MinecraftServer minecraft = (MinecraftServer) Reflection.getMethod(CraftServer.class, "getServer", MinecraftServer.class, NONE).invoke(server);
        assertSame(server.getServer(), minecraft);
        assertSame(server.getServer(), Reflection.getMethod(CraftServer.class, "getServer", NONE).invoke(server));

        Child child = new Child("c");
        // Parameter types match exactly: Object finds Child's greet, String finds Base's, and
        // CharSequence fails in the last test.
        assertEquals("object x", Reflection.getMethod(Child.class, "greet", new Class<?>[] {Object.class}).invoke(child, "x"));
        // Declared only in the superclass.
        assertEquals("base x", Reflection.getMethod(Child.class, "greet", String.class, new Class<?>[] {String.class}).invoke(child, "x"));

        // getConstructor takes parameter types as varargs, and invoke takes the arguments the same
        // way.
        assertEquals("made", ((Child) Reflection.getConstructor(Child.class, String.class).invoke("made")).label);
    }

    @Test
    void failuresAreUncheckedAndNameWhatWasSought() {
        assertMessageContains("net.minecraft.server.v1_10_R1.Missing", () -> Reflection.getMinecraftClass("Missing"));
        assertMessageContains("org.bukkit.craftbukkit.v1_10_R1.Missing", () -> Reflection.getUntypedClass("{obc}.Missing"));
        // ServerConnection has only two List fields, so index 2 fails and the message names the
        // type.
        assertMessageContains("java.util.List", () -> Reflection.getField(ServerConnection.class, List.class, 2));
        assertMessageContains("missingField", () -> Reflection.getField(TileEntitySkull.class, "missingField", Object.class, 0));
        // The name matches but the type does not.
        assertMessageContains("skinCache", () -> Reflection.getField(TileEntitySkull.class, "skinCache", String.class, 0));
        assertMessageContains("getServer", () -> Reflection.getMethod(CraftServer.class, "getServer", Object.class, NONE));
        assertMessageContains("greet", () -> Reflection.getMethod(Child.class, "greet", new Class<?>[] {CharSequence.class}));
        // Integer does not match the int parameter, so lookup fails, while int.class below
        // succeeds.
        assertMessageContains(Child.class.getName(), () -> Reflection.getConstructor(Child.class, Integer.class));

        Child child = new Child("c");
        MethodInvoker explode = Reflection.getMethod(Child.class, "explode", NONE);
        // Exceptions thrown inside the invoked method or constructor come out unchecked, naming
        // the method or the class.
        assertMessageContains("explode", () -> explode.invoke(child));
        ConstructorInvoker broken = Reflection.getConstructor(Child.class, int.class);
        assertMessageContains(Child.class.getName(), () -> broken.invoke(1));
    }

    /**
     * Uses the actual message as the failure text, so a mismatch shows what was thrown.
     */
    private static void assertMessageContains(String expected, Executable call) {
        RuntimeException e = assertThrows(RuntimeException.class, call);
        assertTrue(e.getMessage().contains(expected), e.getMessage());
    }
}
