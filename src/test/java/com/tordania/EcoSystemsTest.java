/*
 * Checks what enabling the plugin leaves behind and how the ecosystem command answers. The first
 * test compares the saved README with the bundled resource and inspects the first registered
 * shaped recipe. The other two dispatch the command as a player or as the console and read the
 * plain text and value colours of the messages received.
 */
package com.tordania;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class EcoSystemsTest extends PluginTest {

    @Test
    void enablingSavesTheReadmeAndRegistersTheGasMask() throws IOException {
        // The bundled README must equal the copy written under EcoSystems in the temporary plugins
        // folder.
        assertEquals(new String(getClass().getResourceAsStream("/README.txt").readAllBytes()),
                Files.readString(pluginsFolder.toPath().resolve("EcoSystems/README.txt")));

        ShapedRecipe recipe = server.recipes.get(0);
        assertEquals("ecosystems:mascara_de_gas", recipe.key.toString());
        // Three charcoal on top, charcoal-glass-charcoal in the middle, and iron ingots in the two
        // bottom corners with a gap between.
        assertArrayEquals(new String[] {"CCC", "CGC", "I I"}, recipe.shape);
        assertEquals(Map.of('C', Material.CHARCOAL, 'G', Material.GLASS, 'I', Material.IRON_INGOT), recipe.ingredients);
        assertEquals(Material.TURTLE_HELMET, recipe.result.getType());
        ItemMeta meta = recipe.result.getItemMeta();
        // The section-sign codes survive plain serialization as ordinary characters, so the name
        // and lore carry legacy formatting codes.
        assertEquals(List.of("\u00a73Mascara de Gas"), text(List.of(meta.displayName())));
        assertEquals(List.of("\u00a77Te proteje de la asfixia y del", "\u00a77Veneno en chunks altamente contaminados."), text(meta.lore));
    }

    @Test
    void infoShowsTheChunkAndItsColouredValues() {
        // Block x -5 floors into chunk -1 and z 40 into chunk 2 (40 >> 4); an unset chunk reports
        // 50, 50 and 0.
        Player player = player(-5, 65, 40);
        server.dispatchCommand(player, "/ecosystem info");
        assertEquals(List.of("-------- [ ESTADO ECOLOGICO ] --------", "Chunk actual: X: -1, Z: 2",
                "Flora (Vegetacion): 50/100", "Fauna (Animales): 50/100", "Contaminacion: 0/100",
                "-----------------------------------"), text(player.messages));
        assertEquals(List.of(NamedTextColor.GREEN, NamedTextColor.AQUA, NamedTextColor.DARK_GRAY), valueColours(player.messages.subList(2, 5)));

        set(-1, 2, 30, 30, 41);
        player.messages.clear();
        // The bare label, with no argument, gives the same report as info.
        server.dispatchCommand(player, "ecosystem");
        assertEquals(List.of("Flora (Vegetacion): 30/100", "Fauna (Animales): 30/100", "Contaminacion: 41/100"),
                text(player.messages.subList(2, 5)));
        // Lowering the values to 30, 30 and 41 switches the colours to red, dark red and red.
        assertEquals(List.of(NamedTextColor.RED, NamedTextColor.DARK_RED, NamedTextColor.RED), valueColours(player.messages.subList(2, 5)));
    }

    @Test
    void otherArgumentsGetTheUsageAndTheConsoleIsRefused() {
        Player player = player(8, 65, 8);
        server.dispatchCommand(player, "ecosystem foo");
        assertEquals(List.of("Uso correcto: /ecosystem info"), text(player.messages));

        // The console is not a player, so it gets only the refusal.
        server.dispatchCommand(server.console, "ecosystem info");
        assertEquals(List.of("Este comando solo puede ser ejecutado por un jugador."), text(server.consoleMessages));
    }
}
