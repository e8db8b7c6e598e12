// Stand-in for the Bukkit API (stubs/): loads, enables and disables plug-ins and runs their events.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePluginManager implements PluginManager {

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads the plug-in whose plugin.yml lies at base, a folder or jar URL ending in '/'; its
     * resources are read from there too, its classes from the class path.
     */
    public Plugin loadPlugin(String base) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream stream = new URL(base + "plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.init(server, description, base);
        plugins.add(plugin);
        return plugin;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    /**
     * As on a server, an error while enabling is logged, not thrown.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
        }
    }

    /**
     * Fires PluginDisableEvent, then calls onDisable, then drops the plug-in's listeners.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        callEvent(new PluginDisableEvent(plugin));
        ((JavaPlugin) plugin).setEnabled(false);
        HandlerList.unregisterAll(plugin);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterTypes().length != 1) {
                continue;
            }
            method.setAccessible(true);
            handlerList(method.getParameterTypes()[0]).register(new RegisteredListener(plugin, listener, method, handler.priority()));
        }
    }

    private static HandlerList handlerList(Class<?> type) {
        for (Class<?> event = type; event != null; event = event.getSuperclass()) {
            try {
                Method method = event.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ex) {
                // look in the superclass
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no static getHandlerList method");
    }

    @Override
    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
    }
}
