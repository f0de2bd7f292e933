// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {}
