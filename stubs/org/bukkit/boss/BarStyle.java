// Stand-in for the Bukkit API (stubs/): boss bar styles in their wire order.
package org.bukkit.boss;

public enum BarStyle {
    SOLID, SEGMENTED_6, SEGMENTED_10, SEGMENTED_12, SEGMENTED_20
}
