package com.tordania;

import com.tordania.managers.EcoData;
import com.tordania.managers.EcoManager;

import java.io.File;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Cada prueba arranca el plugin en el servidor sustituto de stubs/, cargado desde su plugin.yml.
abstract class PluginTest {
    @TempDir
    File pluginsFolder;
    Server server;
    World world;

    @BeforeEach
    void enable() {
        // Each test gets a fresh server and world inside its own temporary plugins folder.
        server = new Server(pluginsFolder);
        world = server.world;
    }

    Location at(double x, double y, double z) { return new Location(world, x, y, z); }

    Entity spawn(double x, double y, double z, EntityType type) { return world.spawnEntity(at(x, y, z), type); }

    Player player(double x, double y, double z) { return (Player) spawn(x, y, z, EntityType.PLAYER); }

    void set(int chunkX, int chunkZ, int flora, int fauna, int pollution) {
        // Sets all three values at once through EcoManager.
        EcoManager.saveChunkData(world.getChunkAt(chunkX, chunkZ), new EcoData(flora, fauna, pollution));
    }

    EcoData data(int chunkX, int chunkZ) { return EcoManager.getChunkData(world.getChunkAt(chunkX, chunkZ)); }

    static List<String> text(List<Component> components) {
        // Plain text drops the colours; valueColours checks them separately.
        return components.stream().map(PlainTextComponentSerializer.plainText()::serialize).toList();
    }

    // El color del valor de cada linea (el texto que sigue a su etiqueta).
    static List<TextColor> valueColours(List<Component> lines) {
        // Each line must be a label with its value as the first child; a line without children
        // throws.
        return lines.stream().map(line -> line.children().get(0).color()).toList();
    }

    // Las cantidades de cada particula o sonido de ese tipo.
    static List<Integer> counts(List<World.Effect> effects, Enum<?> type) {
        // A sound always counts 1, as Player.playSound records it.
        return effects.stream().filter(e -> e.type() == type).map(World.Effect::count).toList();
    }
}
