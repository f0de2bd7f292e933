// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;

// Un mundo plano: el suelo esta en y = 64 y cada chunk se crea al usarlo por primera vez.
public class World {
    // Una particula o un sonido, con su lugar y su cantidad.
    public record Effect(Enum<?> type, Location at, int count) {}

    private final Server server;
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Effect> effects = new ArrayList<>();
    public boolean storm;

    World(Server server) { this.server = server; }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public Entity spawnEntity(Location at, EntityType type) {
        Entity entity = type.create.get();
        entity.type = type;
        entity.location = at.clone();
        entities.add(entity);
        server.getPluginManager().callEvent(new EntitySpawnEvent(entity));
        return entity;
    }

    public void spawnParticle(Particle particle, Location at, int count) { effects.add(new Effect(particle, at, count)); }

    /**
     * Offsets and speed are dropped.
     */
    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        spawnParticle(particle, at, count);
    }

    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        spawnParticle(particle, new Location(this, x, y, z), count);
    }

    /**
     * Only records the sound with count 1, ignoring volume and pitch.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { effects.add(new Effect(sound, at, 1)); }

    /**
     * Lists only the chunks fetched through getChunkAt.
     */
    public Chunk[] getLoadedChunks() { return chunks.values().toArray(new Chunk[0]); }

    public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(List.of(x, z), key -> new Chunk(x, z)); }

    /**
     * Always 64 here, whatever the column, where Bukkit reports the actual terrain height.
     */
    public int getHighestBlockYAt(int x, int z) { return 64; }

    public List<Player> getPlayers() { return getEntitiesByClass(Player.class); }

    public boolean hasStorm() { return storm; }

    public List<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        return entities.stream().filter(e -> Math.abs(e.location.x - at.x) <= x
                && Math.abs(e.location.y - at.y) <= y && Math.abs(e.location.z - at.z) <= z).toList();
    }
}
