// Stand-in for the Bukkit API (stubs/): runs tasks on the server's next tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);
}
