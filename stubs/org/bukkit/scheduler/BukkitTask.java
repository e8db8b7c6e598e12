// Stand-in for the Bukkit API (stubs/): a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {

    Plugin getOwner();
}
