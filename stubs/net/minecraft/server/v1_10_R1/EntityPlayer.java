// Stand-in for the Minecraft server internals of v1_10_R1 (stubs/), not part of the plug-in: a player's
// entity, as far as its connection.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {

    public PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
