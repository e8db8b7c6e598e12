// Stand-in for the Minecraft server internals of v1_11_R1 (stubs/), not part of the plug-in: the listening
// channels and the connections' network managers.
package net.minecraft.server.v1_11_R1;

import net.minecraft.server.StandInConnection;

public class ServerConnection extends StandInConnection {
}
