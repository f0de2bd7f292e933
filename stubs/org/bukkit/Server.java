// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

// El servidor: carga el plugin que nombra plugin.yml, le da un mundo y hace pasar los ticks a mano.
public class Server {
    public final World world = new World(this);
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    public final List<Runnable> tasks = new ArrayList<>();
    public final List<Component> consoleMessages = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(Component message) { consoleMessages.add(message); }
    };
    private final PluginManager pluginManager = new PluginManager();
    public final JavaPlugin plugin;

    /**
     * Bukkit's Server is an interface that the server software implements, while this stub is a
     * class whose constructor registers itself, loads the plugin and enables it.
     */
    public Server(File pluginsFolder) {
        Bukkit.server = this;
        plugin = JavaPlugin.load(this, pluginsFolder);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void addRecipe(ShapedRecipe recipe) { recipes.add(recipe); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            List.copyOf(tasks).forEach(Runnable::run);
        }
    }

    /**
     * Returns nothing where Bukkit returns whether a command ran, and looks up only the commands
     * of the one loaded plugin.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Comando desconocido: " + words[0]));
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // Un jugador en el chunk 0,0; cada linea de la entrada es un comando suyo, seguido de 100 ticks.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/plugins"));
        Player player = (Player) server.world.spawnEntity(new Location(server.world, 8, 65, 8), EntityType.PLAYER);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.dispatchCommand(player, line);
            server.tick(100);
            player.messages.forEach(m -> System.out.println(PlainTextComponentSerializer.plainText().serialize(m)));
            player.actionBars.forEach(m -> System.out.println("[barra] " + PlainTextComponentSerializer.plainText().serialize(m)));
            player.messages.clear();
            player.actionBars.clear();
        }
        server.plugin.onDisable();
    }
}
