// Stand-in for the Minecraft server internals of v1_10_R1 (stubs/), not part of the plug-in: a player's
// connection.
package net.minecraft.server.v1_10_R1;

public class PlayerConnection {

    public NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }
}
