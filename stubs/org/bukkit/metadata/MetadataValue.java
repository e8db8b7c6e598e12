// Stand-in for the Bukkit API (stubs/): a metadata value and the plug-in that owns it.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {

    int asInt();

    Plugin getOwningPlugin();
}
