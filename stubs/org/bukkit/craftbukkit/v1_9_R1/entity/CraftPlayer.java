// Stand-in for CraftBukkit v1_9_R1 (stubs/), not part of the plug-in: a player of this version.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.NetworkManager;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

public class CraftPlayer extends StandInPlayer {

    private final EntityPlayer handle;

    public CraftPlayer(StandInServer server, String name, NetworkManager manager) {
        super(server, name, manager);
        handle = new EntityPlayer(new PlayerConnection(manager));
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
