// Stand-in for the Minecraft server internals of v1_11_R1 (stubs/), not part of the plug-in: the server,
// as far as its connection.
package net.minecraft.server.v1_11_R1;

public class MinecraftServer {

    private final ServerConnection connection = new ServerConnection();

    public ServerConnection getServerConnection() {
        return connection;
    }
}
