// Stand-in for the Paper API.
// Data folder: plugins/<name>; the system property "plugins.dir" moves plugins/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private final Server server = new Server();
    private final String name;
    private YamlConfiguration config;

    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        name = (String) description.get("name");
        ((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()))
                .forEach((label, command) -> commands.put(label, new Command(label, command == null ? null : command.get("permission"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public Command getCommand(String label) {
        return commands.get(label);
    }

    /**
     * Each plugin object gets its own Server and PluginManager, where Bukkit gives all plugins the
     * one server.
     */
    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public File getDataFolder() {
        return new File(System.getProperty("plugins.dir", "plugins"), name);
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads only the data-folder file and adds none of the defaults from the jar's config.yml,
     * which Bukkit's getConfig adds.
     */
    public YamlConfiguration getConfig() {
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        return config;
    }
}
