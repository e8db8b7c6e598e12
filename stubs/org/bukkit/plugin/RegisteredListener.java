// Stand-in for the Bukkit API (stubs/): one @EventHandler method of a plug-in's listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {

    private final Plugin plugin;
    private final Listener listener;
    private final Method method;
    private final EventPriority priority;

    public RegisteredListener(Plugin plugin, Listener listener, Method method, EventPriority priority) {
        this.plugin = plugin;
        this.listener = listener;
        this.method = method;
        this.priority = priority;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    /**
     * As on a server, a handler that throws is logged and the event goes on to the next one.
     */
    public void callEvent(Event event) {
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException | IllegalAccessException ex) {
            Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
            plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName(), cause);
        }
    }
}
