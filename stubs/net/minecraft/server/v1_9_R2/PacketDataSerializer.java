// Stand-in for the Minecraft server internals of v1_9_R2 (stubs/), not part of the plug-in: the protocol's
// data types over a ByteBuf.
package net.minecraft.server.v1_9_R2;

import io.netty.buffer.ByteBuf;

import net.minecraft.server.StandInSerializer;

public class PacketDataSerializer extends StandInSerializer {

    public PacketDataSerializer(ByteBuf buf) {
        super(buf);
    }
}
