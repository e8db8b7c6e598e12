// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: a click on an
// entity. Actions: 0 interact, 1 attack, 2 interact at; the target is sent for 2, the hand for 0
// and 2.
package net.minecraft.server;

public class PacketPlayInUseEntity extends StandInPacket {

    public int entityId;
    public int action;
    public float x, y, z;
    public int hand;

    public PacketPlayInUseEntity(int entityId, int action, float x, float y, float z, int hand) {
        super(0x0A);
        this.entityId = entityId;
        this.action = action;
        this.x = x;
        this.y = y;
        this.z = z;
        this.hand = hand;
    }

    @Override
    protected void read(StandInSerializer in) {
        entityId = in.readVarInt();
        action = in.readVarInt();
        if (action == 2) {
            x = in.buf.readFloat();
            y = in.buf.readFloat();
            z = in.buf.readFloat();
        }
        if (action != 1) {
            hand = in.readVarInt();
        }
    }

    @Override
    protected void write(StandInSerializer out) {
        out.writeVarInt(entityId);
        out.writeVarInt(action);
        if (action == 2) {
            out.buf.writeFloat(x);
            out.buf.writeFloat(y);
            out.buf.writeFloat(z);
        }
        if (action != 1) {
            out.writeVarInt(hand);
        }
    }
}
