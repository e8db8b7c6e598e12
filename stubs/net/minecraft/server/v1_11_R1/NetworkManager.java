// Stand-in for the Minecraft server internals of v1_11_R1 (stubs/), not part of the plug-in: a connection's
// "packet_handler", holding its channel.
package net.minecraft.server.v1_11_R1;

import net.minecraft.server.StandInNetworkManager;

public class NetworkManager extends StandInNetworkManager {
}
