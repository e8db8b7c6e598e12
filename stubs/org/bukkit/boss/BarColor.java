// Stand-in for the Bukkit API (stubs/): boss bar colours in their wire order.
package org.bukkit.boss;

public enum BarColor {
    PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
