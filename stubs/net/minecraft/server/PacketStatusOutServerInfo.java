// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: the server-list
// answer, one JSON string.
package net.minecraft.server;

public class PacketStatusOutServerInfo extends StandInPacket {

    public String json;

    public PacketStatusOutServerInfo(String json) {
        super(0x00);
        this.json = json;
    }

    @Override
    protected void read(StandInSerializer in) {
        json = in.readString();
    }

    @Override
    protected void write(StandInSerializer out) {
        out.writeString(json);
    }
}
