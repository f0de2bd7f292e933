// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    public Player killer;
    public double health = 20;
    public final List<PotionEffect> potionEffects = new ArrayList<>();

    public Player getKiller() { return killer; }
    public void damage(double amount) { health = Math.max(0, health - amount); }
    /**
     * Appends a repeated type; Paper keeps one effect per type.
     */
    public void addPotionEffect(PotionEffect effect) { potionEffects.add(effect); }
}
