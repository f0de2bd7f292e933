// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {}
