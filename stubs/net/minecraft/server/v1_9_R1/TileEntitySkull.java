// Stand-in for the Minecraft server internals of v1_9_R1 (stubs/), not part of the plug-in: the skull, whose
// static skinCache gives a name's profile.
package net.minecraft.server.v1_9_R1;

import net.minecraft.server.StandInSkull;

public class TileEntitySkull extends StandInSkull {
}
