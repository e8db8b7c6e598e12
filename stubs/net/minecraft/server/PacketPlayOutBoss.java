// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: a boss bar
// change. Actions: 0 add (all fields), 1 remove, 2 progress, 3 title, 4 colour and style, 5 flags.
package net.minecraft.server;

import java.util.UUID;

/**
 * Bukkit's server keeps the action, colour and style as enums, the title as a chat component and
 * the flags as three booleans; here they are plain ints and a JSON string, written in the same
 * byte layout.
 */
public class PacketPlayOutBoss extends StandInPacket {

    public UUID uuid;
    public int action;
    /**
     * The title as chat JSON.
     */
    public String title;
    public float progress;
    public int color, style, flags;

    public PacketPlayOutBoss(UUID uuid, int action, String title, float progress, int color, int style, int flags) {
        super(0x0C);
        this.uuid = uuid;
        this.action = action;
        this.title = title;
        this.progress = progress;
        this.color = color;
        this.style = style;
        this.flags = flags;
    }

    @Override
    protected void read(StandInSerializer in) {
        uuid = in.readUUID();
        action = in.readVarInt();
        if (action == 0 || action == 3) {
            title = in.readString();
        }
        if (action == 0 || action == 2) {
            progress = in.buf.readFloat();
        }
        if (action == 0 || action == 4) {
            color = in.readVarInt();
            style = in.readVarInt();
        }
        if (action == 0 || action == 5) {
            flags = in.buf.readUnsignedByte();
        }
    }

    @Override
    protected void write(StandInSerializer out) {
        out.writeUUID(uuid);
        out.writeVarInt(action);
        if (action == 0 || action == 3) {
            out.writeString(title);
        }
        if (action == 0 || action == 2) {
            out.buf.writeFloat(progress);
        }
        if (action == 0 || action == 4) {
            out.writeVarInt(color);
            out.writeVarInt(style);
        }
        if (action == 0 || action == 5) {
            out.buf.writeByte(flags);
        }
    }
}
