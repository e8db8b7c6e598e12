// Stand-in for CraftBukkit (stubs/), not part of the plug-in: the Minecraft server that loads and
// runs plug-ins, shared by the per-version CraftServer classes. No game runs here: it keeps the
// plug-ins, players, worlds, a task queue and the Netty channels of its ServerConnection.
package org.bukkit.craftbukkit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.StandInConnection;
import net.minecraft.server.StandInNetworkManager;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public abstract class StandInServer implements Server, BukkitScheduler {

    private final String versionName;
    private final int protocol;
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Map<String, CraftWorld> worlds = new HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final CommandSender console = new CommandSender() {

        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public void sendMessage(String[] messages) {
            for (String message : messages) {
                sendMessage(message);
            }
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    protected StandInServer(String versionName, int protocol) {
        this.versionName = versionName;
        this.protocol = protocol;
        Bukkit.setServer(this);
    }

    /**
     * Starts the stand-in of a server version such as "v1_10_R1".
     */
    public static StandInServer start(String version) throws ReflectiveOperationException {
        return (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").newInstance();
    }

    public abstract StandInConnection getConnection();

    public abstract StandInNetworkManager newNetworkManager();

    protected abstract StandInPlayer newPlayer(String name, StandInNetworkManager manager);

    /**
     * Loads, then enables, every plug-in whose plugin.yml is on the class path.
     */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        List<Plugin> loaded = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            String path = url.toString();
            loaded.add(pluginManager.loadPlugin(path.substring(0, path.length() - "plugin.yml".length())));
        }
        for (Plugin plugin : loaded) {
            pluginManager.enablePlugin(plugin);
        }
    }

    /**
     * Disables the plug-ins, the last loaded first.
     */
    public void stop() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins[i]);
        }
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return () -> plugin;
    }

    /**
     * One server tick: the tasks given to runTask, then those handed to the channels' event loops.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null;) {
            task.run();
        }
        getConnection().runPendingTasks();
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, key -> new CraftWorld(this, key));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Runs a command line such as "lapis safe-disable", found by the command's name or alias.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.isEnabled() ? ((JavaPlugin) plugin).getCommand(words[0]) : null;
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /**
     * Makes the player of a login on manager's channel, fires PlayerLoginEvent, then lists the
     * player online.
     */
    public StandInPlayer login(String name, StandInNetworkManager manager) {
        StandInPlayer player = newPlayer(name, manager);
        pluginManager.callEvent(new PlayerLoginEvent(player));
        players.add(player);
        return player;
    }

    /**
     * Fires PlayerQuitEvent, then takes the player off the online list and closes the connection.
     */
    public void quit(StandInPlayer player) {
        if (!players.contains(player)) {
            return;
        }
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        player.getChannel().close();
    }

    /**
     * The server-list answer as JSON: MOTD, player counts with a sample, version name and protocol.
     */
    public String getStatus() {
        JsonObject description = new JsonObject();
        description.addProperty("text", "A Minecraft Server");
        JsonArray sample = new JsonArray();
        for (Player player : players) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", player.getUniqueId().toString());
            entry.addProperty("name", player.getName());
            sample.add(entry);
        }
        JsonObject count = new JsonObject();
        count.addProperty("max", 20);
        count.addProperty("online", players.size());
        count.add("sample", sample);
        JsonObject version = new JsonObject();
        version.addProperty("name", versionName);
        version.addProperty("protocol", protocol);
        JsonObject status = new JsonObject();
        status.add("description", description);
        status.add("players", count);
        status.add("version", version);
        return status.toString();
    }
}
