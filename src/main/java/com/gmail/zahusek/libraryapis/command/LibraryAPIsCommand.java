/*
 * Handles the plugin's command. With no arguments it shows a help block whose second line gets the
 * plugin version at construction. With one argument it runs a subcommand once a permission check
 * passes. The safe-disable subcommand disables every plugin that lists this one as a hard or soft
 * dependency, then disables this plugin itself. Messages are built once in an instance initializer
 * and reused on every call.
 */
package com.gmail.zahusek.libraryapis.command;

import com.gmail.zahusek.libraryapis.LAPISDesign;
import com.gmail.zahusek.libraryapis.LibraryAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public class LibraryAPIsCommand implements CommandExecutor {

    private LibraryAPI libraryapis;

    private String[] help;

    {
        //Messages
        help = LAPISDesign.$("&7======[&9Lapis&7]======"," &3Version: &b", " &3Command: &3/&blapis safe-disable &3- &bdisable &9LibraryAPis &band plugins cooperating with it.");
        disabling = LAPISDesign.$("&7[&9Lapis&7] &cdisabling plugin...");
        unknown = LAPISDesign.$("&cUnknown argument!");
        permission = LAPISDesign.$("&cYou don't have permissions!");
        beplayer = LAPISDesign.$("&cYou have to be a Player!");
    }

    private String disabling;
    private String unknown;
    private String permission;
    private String beplayer;

    public LibraryAPIsCommand(LibraryAPI libraryapis) {
        this.libraryapis = libraryapis;

        //Versions
        StringBuilder builder = new StringBuilder();
        // Instance initializers run before the constructor body, so help already holds its three
        // lines here. The second line gets "v" and the version appended, so a version of 2.1
        // leaves that text followed by "v2.1".
        builder.append(help[1]);
        builder.append("v");
        builder.append(libraryapis.getDescription().getVersion());

        help[1] = builder.toString();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        switch(args.length) {
            case 0:
                sender.sendMessage(help);
                return true;
            case 1:

                // Lowercasing makes subcommands case-insensitive, so "Safe-Disable" matches the
                // same case as "safe-disable".
                switch (args[0].toLowerCase()) {
                    case "safe-disable":
                        if(!sender.hasPermission("libraryapis.safe-disable")) {
                            sender.sendMessage(permission);
                            return true;
                        }
                        sender.sendMessage(disabling);
                        PluginManager manager = libraryapis.getServer().getPluginManager();
                        // Dependents are disabled first and this plugin only afterwards, so none
                        // of them is still enabled once the library it depends on has stopped.
                        for(Plugin plugin : manager.getPlugins()) {
                            PluginDescriptionFile description = plugin.getDescription();
                            if(description.getDepend().contains(libraryapis.getName()) || description.getSoftDepend().contains(libraryapis.getName())) {
                                manager.disablePlugin(plugin);
                            }
                        }
                        manager.disablePlugin(libraryapis);
                        return true;
                    case "secret-subcommand":
                        if(!sender.hasPermission("libraryapis.secret-subcommand")) {
                            sender.sendMessage(permission);
                            return true;
                        }
                        if(!(sender instanceof Player)) {
                            sender.sendMessage(beplayer);
                            return true;
                        }
                        Player player = (Player)sender;
                        player.sendMessage(LAPISDesign.$("&cIt is the secret subcommand."));
                        return true;
                }
            // A single argument that matches no subcommand leaves the inner switch without
            // returning and falls through to here. It therefore gets the unknown-argument message,
            // as do two or more arguments.
            default:
                sender.sendMessage(unknown);
                return true;
        }
    }
}
