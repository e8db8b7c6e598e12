// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: a client's first
// packet, with its protocol number, the host and port it connected to and the next state.
package net.minecraft.server;

public class PacketHandshakingInSetProtocol extends StandInPacket {

    public int protocol;
    public String host;
    public int port;
    public int nextState;

    public PacketHandshakingInSetProtocol(int protocol, String host, int port, int nextState) {
        super(0x00);
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.nextState = nextState;
    }

    @Override
    protected void read(StandInSerializer in) {
        protocol = in.readVarInt();
        host = in.readString();
        port = in.buf.readUnsignedShort();
        nextState = in.readVarInt();
    }

    @Override
    protected void write(StandInSerializer out) {
        out.writeVarInt(protocol);
        out.writeString(host);
        out.buf.writeShort(port);
        out.writeVarInt(nextState);
    }
}
