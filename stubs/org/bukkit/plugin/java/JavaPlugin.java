// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    // Crea la clase main de plugin.yml, con su carpeta de datos y sus comandos.
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, File pluginsFolder) {
        Map<String, Object> description = new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(command -> plugin.commands.put(command, new PluginCommand()));
        return plugin;
    }

    public void onEnable() {}
    public void onDisable() {}

    public String getName() { return name; }
    public Server getServer() { return server; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    /**
     * Returns a plain JDK logger named after the plugin, not the prefixed plugin logger Bukkit
     * gives.
     */
    public Logger getLogger() { return Logger.getLogger(name); }

    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("No existe el recurso " + path);
            // Returns silently when the file exists and replace is false, whereas Bukkit logs a
            // warning before skipping the copy.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
