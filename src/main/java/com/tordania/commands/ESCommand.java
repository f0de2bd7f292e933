/*
 * Runs /ecosystem for players: with no argument or "info", it reads the EcoData of the chunk the
 * player stands in through EcoManager and sends a framed report of flora, fauna and pollution,
 * each value coloured by a threshold. Any other argument gets a usage hint. Console and other
 * non-player senders are refused. Every path returns true, so Bukkit never prints the descriptor's
 * usage text itself.
 */
package com.tordania.commands;

import com.tordania.managers.EcoData;
import com.tordania.managers.EcoManager;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ESCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // validacion de jugador
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Este comando solo puede ser ejecutado por un jugador.").color(NamedTextColor.RED));
            return true;
        }

        // revisar subcomandos
        if (args.length == 0 || args[0].equalsIgnoreCase("info")) {
            Chunk chunk = player.getLocation().getChunk();
            EcoData data = EcoManager.getChunkData(chunk);

            // Construccion del mensaje
            player.sendMessage(Component.text("-------- [ ESTADO ECOLOGICO ] --------", NamedTextColor.DARK_GREEN));
            player.sendMessage(Component.text("Chunk actual: X: " + chunk.getX() + ", Z: " + chunk.getZ(), NamedTextColor.GRAY));

            // Mostrar stats
            NamedTextColor floraColor = data.getFlora() > 30 ? NamedTextColor.GREEN : NamedTextColor.RED;
            player.sendMessage(Component.text("Flora (Vegetacion): ", NamedTextColor.WHITE)
                    .append(Component.text(data.getFlora() + "/100", floraColor)));

            NamedTextColor faunaColor = data.getFauna() > 30 ? NamedTextColor.AQUA : NamedTextColor.DARK_RED;
            player.sendMessage(Component.text("Fauna (Animales): ", NamedTextColor.WHITE)
                    .append(Component.text(data.getFauna() + "/100", faunaColor)));

            // Pollution colours the other way round: 41 shows red as a warning, while 40 stays
            // dark gray.
            NamedTextColor pollColor = data.getPollution() > 40 ? NamedTextColor.RED : NamedTextColor.DARK_GRAY;
            player.sendMessage(Component.text("Contaminacion: ", NamedTextColor.WHITE)
                    .append(Component.text(data.getPollution() + "/100", pollColor)));

            player.sendMessage(Component.text("-----------------------------------", NamedTextColor.DARK_GREEN));
            return true;
        }

        // Reached by any other first argument, for example "/ecosystem help".
        player.sendMessage(Component.text("Uso correcto: /ecosystem info", NamedTextColor.RED));
        return true;
    }
}
