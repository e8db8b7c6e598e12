// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: a client's login
// with its name.
package net.minecraft.server;

public class PacketLoginInStart extends StandInPacket {

    public String name;

    public PacketLoginInStart(String name) {
        super(0x00);
        this.name = name;
    }

    @Override
    protected void read(StandInSerializer in) {
        name = in.readString();
    }

    @Override
    protected void write(StandInSerializer out) {
        out.writeString(name);
    }
}
