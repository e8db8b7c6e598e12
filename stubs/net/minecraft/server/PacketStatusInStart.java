// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: a client's
// server-list request; it has no fields.
package net.minecraft.server;

public class PacketStatusInStart extends StandInPacket {

    public PacketStatusInStart() {
        super(0x00);
    }

    @Override
    protected void read(StandInSerializer in) {
    }

    @Override
    protected void write(StandInSerializer out) {
    }
}
