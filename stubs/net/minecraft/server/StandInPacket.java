// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: the base of the
// server's packets. One class serves every version: it is a Packet of each, where a(...) fills the
// packet from the buffer and b(...) writes its fields into it.
package net.minecraft.server;

public abstract class StandInPacket implements net.minecraft.server.v1_9_R1.Packet<Object>, net.minecraft.server.v1_9_R2.Packet<Object>,
        net.minecraft.server.v1_10_R1.Packet<Object>, net.minecraft.server.v1_11_R1.Packet<Object> {

    final int id;

    protected StandInPacket(int id) {
        this.id = id;
    }

    protected abstract void read(StandInSerializer in);

    protected abstract void write(StandInSerializer out);

    @Override
    public void a(net.minecraft.server.v1_9_R1.PacketDataSerializer in) {
        read(in);
    }

    @Override
    public void b(net.minecraft.server.v1_9_R1.PacketDataSerializer out) {
        write(out);
    }

    @Override
    public void a(net.minecraft.server.v1_9_R2.PacketDataSerializer in) {
        read(in);
    }

    @Override
    public void b(net.minecraft.server.v1_9_R2.PacketDataSerializer out) {
        write(out);
    }

    @Override
    public void a(net.minecraft.server.v1_10_R1.PacketDataSerializer in) {
        read(in);
    }

    @Override
    public void b(net.minecraft.server.v1_10_R1.PacketDataSerializer out) {
        write(out);
    }

    @Override
    public void a(net.minecraft.server.v1_11_R1.PacketDataSerializer in) {
        read(in);
    }

    @Override
    public void b(net.minecraft.server.v1_11_R1.PacketDataSerializer out) {
        write(out);
    }
}
