// Stand-in for the Bukkit API (stubs/): what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // A missing name, version or main becomes the text "null" here, whereas Bukkit rejects it
        // with InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        commands = map.containsKey("commands") ? (Map<String, Map<String, Object>>) map.get("commands") : Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public static List<String> list(Object value) {
        return value == null ? Collections.emptyList() : (List<String>) value;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
