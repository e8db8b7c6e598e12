// Stand-in for the Minecraft server internals of v1_9_R2 (stubs/), not part of the plug-in: a connection's
// "packet_handler", holding its channel.
package net.minecraft.server.v1_9_R2;

import net.minecraft.server.StandInNetworkManager;

public class NetworkManager extends StandInNetworkManager {
}
