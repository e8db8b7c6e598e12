// Stand-in for the Minecraft server internals of v1_11_R1 (stubs/), not part of the plug-in: a packet;
// a fills it from the buffer, b writes its fields into the buffer.
package net.minecraft.server.v1_11_R1;

import java.io.IOException;

public interface Packet<T> {

    void a(PacketDataSerializer in) throws IOException;

    void b(PacketDataSerializer out) throws IOException;
}
