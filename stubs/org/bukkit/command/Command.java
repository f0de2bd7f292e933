// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.command;

public class Command {}
