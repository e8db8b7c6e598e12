// Stand-in for the Bukkit API (stubs/): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private String base;
    private Logger logger;
    private boolean enabled;
    private final List<PluginCommand> commands = new ArrayList<>();

    /**
     * Called by the server once, when it loads the plug-in from base.
     */
    public final void init(Server server, PluginDescriptionFile description, String base) {
        this.server = server;
        this.description = description;
        this.base = base;
        this.logger = Logger.getLogger(description.getName());
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
            commands.add(new PluginCommand(command.getKey(), PluginDescriptionFile.list(aliases), this));
        }
    }

    /**
     * Enabling calls onEnable, disabling calls onDisable; enabled is set before either runs.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Reads the named file from the folder or jar the plug-in was loaded from; null when missing.
     */
    public InputStream getResource(String filename) {
        try {
            return new URL(base + filename).openStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * The command of that name or alias from plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase())) {
                return command;
            }
        }
        return null;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
