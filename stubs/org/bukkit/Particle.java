// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

public enum Particle { WITCH, LARGE_SMOKE, WHITE_ASH, ASH, HAPPY_VILLAGER, BUBBLE, ANGRY_VILLAGER }
