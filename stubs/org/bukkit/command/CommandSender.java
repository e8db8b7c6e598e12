// Stand-in for the Bukkit API (stubs/): who sends a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    void sendMessage(String[] messages);

    boolean hasPermission(String name);
}
