// Stand-in for CraftBukkit v1_11_R1 (stubs/), not part of the plug-in: the server of this version.
package org.bukkit.craftbukkit.v1_11_R1;

import net.minecraft.server.StandInConnection;
import net.minecraft.server.StandInNetworkManager;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.NetworkManager;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

/**
 * Gives the shared server this version's name and protocol number, and builds connections and
 * players from this version's classes.
 */
public class CraftServer extends StandInServer {

    private final MinecraftServer server = new MinecraftServer();

    public CraftServer() {
        super("1.11", 315);
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public StandInConnection getConnection() {
        return server.getServerConnection();
    }

    @Override
    public StandInNetworkManager newNetworkManager() {
        return new NetworkManager();
    }

    @Override
    protected StandInPlayer newPlayer(String name, StandInNetworkManager manager) {
        return new CraftPlayer(this, name, (NetworkManager) manager);
    }
}
