// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

public enum Material {
    AIR, STONE, WHEAT, FURNACE, CLOCK, TURTLE_HELMET, CHARCOAL, GLASS, IRON_INGOT,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING
}
