// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

public enum Sound { ENTITY_ZOMBIE_VILLAGER_CURE, ENTITY_PLAYER_HURT, BLOCK_NOTE_BLOCK_CHIME }
