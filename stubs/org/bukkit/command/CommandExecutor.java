// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
