// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
}
