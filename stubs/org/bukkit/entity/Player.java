// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBars = new ArrayList<>();
    public final List<BossBar> bossBars = new ArrayList<>();
    // Particulas y sonidos que solo este jugador percibe.
    public final List<World.Effect> effects = new ArrayList<>();

    public UUID getUniqueId() { return uniqueId; }
    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(Component message) { messages.add(message); }

    @Override
    public void sendActionBar(Component message) { actionBars.add(message); }

    /**
     * Sounds and particles are only logged in effects (sounds as count 1), dropping volume, pitch,
     * offsets and speed that Paper applies.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { effects.add(new World.Effect(sound, at, 1)); }

    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        effects.add(new World.Effect(particle, at, count));
    }
}
