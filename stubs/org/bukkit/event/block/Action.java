// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
