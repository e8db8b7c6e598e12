// Stand-in for CraftBukkit (stubs/), not part of the plug-in: the start. It starts the stand-in
// server at the version given (v1_10_R1 when none), loads and enables the plug-ins whose
// plugin.yml is on the class path, runs each console line as a command, then disables them.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        StandInServer server = StandInServer.start(args.length > 0 ? args[0] : "v1_10_R1");
        server.loadPlugins();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null;) {
            if (!line.trim().isEmpty()) {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
            server.tick();
        }
        server.stop();
    }
}
