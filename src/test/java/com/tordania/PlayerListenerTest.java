/*
 * Fires Bukkit events straight at the plugin's listeners through the stub plugin manager and
 * checks the chunk values and player feedback they produce. Breaking logs and planting saplings
 * change flora, furnace burns add pollution, crop growth may be cancelled, animal deaths lower
 * fauna, wolves may spawn hungry, entering a chunk can warn, and a clock shows a meter. Blocks
 * made by block() all sit at 8, 64, 8 in chunk 0,0, whose unset values are 50, 50 and 0.
 */
package com.tordania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class PlayerListenerTest extends PluginTest {

    private void call(Object event) { server.getPluginManager().callEvent(event); }

    private Block block(Material type) { return new Block(type, at(8, 64, 8)); }

    @Test
    void logsCutTakeFloraAndSaplingsPlantedAddIt() {
        call(new BlockBreakEvent(block(Material.OAK_LOG)));
        // Stone is not a log, so only the oak log counts: 50 - 2 = 48.
        call(new BlockBreakEvent(block(Material.STONE)));
        assertEquals(48, data(0, 0).getFlora());
        call(new BlockPlaceEvent(block(Material.BIRCH_SAPLING)));
        // A sapling adds 5: 48 + 5 = 53.
        assertEquals(53, data(0, 0).getFlora());
    }

    @Test
    void burningFurnacePollutes() {
        call(new FurnaceBurnEvent(block(Material.FURNACE)));
        // One burn raises pollution from 0 to 1.
        assertEquals(1, data(0, 0).getPollution());
    }

    @Test
    void cropsFailAboutFortyInAHundredOnlyOver60Pollution() {
        set(0, 0, 50, 50, 61);
        // Forty in a hundred of 1000 is about 400; the 300 to 500 window leaves room for chance.
        int failed = growCrops(1000);
        assertTrue(failed > 300 && failed < 500, failed + " de 1000");
        // Each failed crop shows exactly one angry-villager particle.
        assertEquals(failed, counts(world.effects, Particle.ANGRY_VILLAGER).size());

        set(0, 0, 50, 50, 60);
        // At exactly 60 no crop fails.
        assertEquals(0, growCrops(1000));
    }

    /**
     * A fresh event is built for each growth, so a cancellation never carries over; the count is
     * of events left cancelled.
     */
    private int growCrops(int crops) {
        int failed = 0;
        for (int i = 0; i < crops; i++) {
            BlockGrowEvent event = new BlockGrowEvent(block(Material.WHEAT));
            call(event);
            if (event.cancelled) failed++;
        }
        return failed;
    }

    @Test
    void onlyAnimalsOtherThanWolvesKilledByAPlayerTakeFauna() {
        Player hunter = player(8, 65, 8);
        for (EntityType type : List.of(EntityType.COW, EntityType.WOLF)) {
            // The animals die at x 20, in chunk 1, so only that chunk's fauna should change.
            LivingEntity animal = (LivingEntity) spawn(20, 65, 8, type);
            animal.killer = hunter;
            call(new EntityDeathEvent(animal));
        }
        // This cow has no killer, so its death takes nothing; the 50 - 46 = 4 lost comes from the
        // hunted cow alone.
        call(new EntityDeathEvent((LivingEntity) spawn(20, 65, 8, EntityType.COW)));
        assertEquals(46, data(1, 0).getFauna());
        // The hunter's own chunk is untouched, so fauna is charged where the animal died.
        assertEquals(50, data(0, 0).getFauna());
    }

    @Test
    void wolvesSpawnHungryOnlyUnder20Fauna() {
        // Key built from the plugin name in lower case and eco_angry_wolf, the way this
        // NamespacedKey does it.
        NamespacedKey tag = new NamespacedKey(server.plugin, "eco_angry_wolf");
        set(0, 0, 50, 19, 0);
        set(1, 0, 50, 20, 0);
        // Fauna 19 in chunk 0 gives a hungry wolf, while 20 in chunk 1 (x 20) gives a calm one, so
        // the bound is strict.
        Wolf hungry = (Wolf) spawn(8, 65, 8, EntityType.WOLF);
        assertTrue(hungry.angry);
        assertTrue(hungry.getPersistentDataContainer().has(tag, PersistentDataType.INTEGER));
        assertEquals(Component.text("Lobo Hambriento", NamedTextColor.RED), hungry.customName);
        assertTrue(hungry.customNameVisible);

        Wolf calm = (Wolf) spawn(20, 65, 8, EntityType.WOLF);
        assertFalse(calm.angry || calm.customNameVisible || calm.getPersistentDataContainer().has(tag, PersistentDataType.INTEGER));
        assertNull(calm.customName);
    }

    @Test
    void enteringAChunkWarnsOfItsWorstState() {
        Player player = player(8, 65, 8);
        set(1, 0, 10, 10, 76);
        set(2, 0, 14, 10, 75);
        set(3, 0, 15, 14, 75);
        // The steps 8 to 24, 24 to 40, 40 to 56 and 56 to 72 enter chunks 1, 2, 3 and 4, one event
        // each.
        for (int x = 8; x < 64; x += 16) {
            call(new PlayerMoveEvent(player, at(x, 65, 8), at(x + 16, 65, 8)));
        }
        // Moving from 56 to 60 stays in chunk 3, so no warning is sent.
        call(new PlayerMoveEvent(player, at(56, 65, 8), at(60, 65, 8)));
        // Chunk 1 (pollution 76), chunk 2 (flora 14) and chunk 3 (flora 15, fauna 14) each give a
        // different heading; unset chunk 4 gives none.
        assertEquals(List.of("ADVERTENCIA:", "ZONA DESTRUIDA:", "ALERTA:"),
                text(player.messages).stream().map(m -> m.substring(0, m.indexOf(':') + 1)).toList());
        // Across the three warnings only one hurt sound plays.
        assertEquals(List.of(1), counts(player.effects, Sound.ENTITY_PLAYER_HURT));
    }

    @Test
    void rightClickingWithAClockShowsTheEcoMeter() {
        Player player = player(8, 65, 8);
        set(0, 0, 30, 31, 41);
        player.getInventory().itemInMainHand = new ItemStack(Material.CLOCK);
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        assertEquals(List.of("----- [ ECO-MEDIDOR PORTATIL ] -----", "Flora: 30/100", "Fauna: 31/100", "Polucion: 41/100",
                "---------------------------------------"), text(player.messages));
        // Flora 30 and pollution 41 show red; fauna 31 shows light purple.
        assertEquals(List.of(NamedTextColor.RED, NamedTextColor.LIGHT_PURPLE, NamedTextColor.RED),
                valueColours(player.messages.subList(1, 4)));
        // Right-clicking a block works too: five more lines make ten, with one chime per click.
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK));
        assertEquals(10, player.messages.size());
        assertEquals(List.of(1, 1), counts(player.effects, Sound.BLOCK_NOTE_BLOCK_CHIME));

        player.getInventory().itemInMainHand = new ItemStack(Material.STONE);
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        // Holding stone, the click adds no lines.
        assertEquals(10, player.messages.size());
    }
}
