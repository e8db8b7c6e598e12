// Stand-in for the Minecraft server internals of v1_10_R1 (stubs/), not part of the plug-in: the protocol's
// data types over a ByteBuf.
package net.minecraft.server.v1_10_R1;

import io.netty.buffer.ByteBuf;

import net.minecraft.server.StandInSerializer;

public class PacketDataSerializer extends StandInSerializer {

    public PacketDataSerializer(ByteBuf buf) {
        super(buf);
    }
}
