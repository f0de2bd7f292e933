/*
 * Reacts to Bukkit events in two ways: it feeds chunk statistics through EcoManager and acts on
 * their current values. Breaking logs costs 2 flora, placing saplings adds 5, each furnace fuel
 * burn adds 1 pollution, and player-killed animals other than wolves cost 4 fauna. Reads of
 * EcoData let crops fail at random in polluted chunks, make wolves that spawn in depleted chunks
 * angry and tagged, warn players as they cross into degraded chunks, and answer a right-click with
 * a clock. The only state held here is the Random.
 */
package com.tordania.listeners;

import com.tordania.EcoSystems;
import com.tordania.managers.EcoData;
import com.tordania.managers.EcoManager;

import java.util.Random;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.Tag;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.persistence.PersistentDataType;

public class PlayerListener implements Listener {

    /**
     * A single generator serves every crop-growth event handled by this listener.
     */
    private final Random random = new Random();

    @EventHandler
    public void onTreeCut(BlockBreakEvent event) {
        Block block = event.getBlock();

        // detectar si se rompio un tronco de madera
        if (Tag.LOGS.isTagged(block.getType())) {
            Chunk chunk = block.getChunk();
            EcoManager.modifyFlora(chunk, -2);
        }
    }

    @EventHandler
    public void onSaplingPlant(BlockPlaceEvent event) {
        Block block = event.getBlock();

        // detectar plantación de arbol menor
        if (Tag.SAPLINGS.isTagged(block.getType())) {
            Chunk chunk = block.getChunk();
            EcoManager.modifyFlora(chunk, 5);
        }
    }

    @EventHandler
    public void onFurnaceBurn(FurnaceBurnEvent event) {
        Chunk chunk = event.getBlock().getChunk();
        // FurnaceBurnEvent fires each time a furnace consumes a fuel item, so pollution grows per
        // fuel item, not per smelted item.
        EcoManager.addPollution(chunk, 1);
    }

    @EventHandler
    public void onCropGrow(BlockGrowEvent event) {
        Block block = event.getBlock();
        Chunk chunk = block.getChunk();
        EcoData data = EcoManager.getChunkData(chunk);

        // mayor 60 es peligroso, 40/100 prob de falla
        if (data.getPollution() > 60) {
            // nextInt(100) yields 0 to 99, so 0 to 39 cancel the growth, a 40 in 100 chance.
            if (random.nextInt(100) < 40) {
                event.setCancelled(true);
                // The 0.5 offsets centre the particle in the block.
                block.getWorld().spawnParticle(Particle.ANGRY_VILLAGER, block.getLocation().add(0.5, 0.5, 0.5), 1);
            }
        }
    }

    @EventHandler
    public void onAnimalDeath(EntityDeathEvent event) {
        // getKiller is non-null only when a player killed the animal, so natural deaths leave
        // fauna unchanged.
        if (event.getEntity() instanceof Animals && event.getEntity().getKiller() != null) {
            // los lobos no penalizan la fauna
            if (!(event.getEntity() instanceof Wolf)) {
                Chunk chunk = event.getEntity().getLocation().getChunk();
                EcoManager.modifyFauna(chunk, -4);
            }
        }
    }

    @EventHandler
    public void onPredatorSpawn(EntitySpawnEvent event) {
        if (event.getEntity() instanceof Wolf wolf) {
            Chunk chunk = wolf.getLocation().getChunk();
            EcoData data = EcoManager.getChunkData(chunk);

            // 19 triggers the hostile spawn and 20 does not. The chunk warning on entry uses a
            // lower limit of 15.
            if (data.getFauna() < 20) {
                wolf.setAngry(true);

                //Crear etiqueta del nuevo Wolf
                wolf.getPersistentDataContainer().set(EcoSystems.getInstance().getAngryWolfKey(), PersistentDataType.INTEGER, 1);

                // Se coloca nombre al wolf hambriento
                wolf.customName(Component.text("Lobo Hambriento", NamedTextColor.RED));
                wolf.setCustomNameVisible(true);
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Returning early on same-chunk moves makes the checks run once per chunk crossing, not on
        // every step.
        if (event.getFrom().getChunk().equals(event.getTo().getChunk())) return;

        Player player = event.getPlayer();
        Chunk newChunk = event.getTo().getChunk();

        EcoData data = EcoManager.getChunkData(newChunk);

        // The else-if chain shows at most one warning, in priority order: pollution 80 with flora
        // 10 shows only the pollution message.
        if (data.getPollution() > 75) {
            player.sendMessage(Component.text("ADVERTENCIA: ", NamedTextColor.RED)
                    .append(Component.text("Has entrado en una zona industrilizada con el aire altamente contaminado. Los cultivos aqui fallan.", NamedTextColor.GOLD)));
            // Volume 0.4 and pitch 0.8 give a quieter, lower hurt sound as a cue.
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_HURT, 0.4f, 0.8f);
        }
        else if (data.getFlora() < 15) {
            player.sendMessage(Component.text("ZONA DESTRUIDA: ", NamedTextColor.DARK_GRAY)
                    .append(Component.text("Este bioma ha sido deforestado por completo. La tierra se siente arida y sin vida.", NamedTextColor.GRAY)));
        }
        else if (data.getFauna() < 15) {
            player.sendMessage(Component.text("ALERTA: ", NamedTextColor.RED)
                    .append(Component.text("La fauna local ha sido exterminada, Los depredadores de esta zona nacen hambrientos y hostiles.", NamedTextColor.YELLOW)));
        }
    }

    // Evento de sensor clic derecho
    @EventHandler
    public void onEcoMeterUse(PlayerInteractEvent event) {
        // Right-clicks on air or on a block both count; left clicks are ignored.
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Player player = event.getPlayer();

            // el objeto debe ser un reloj
            if (player.getInventory().getItemInMainHand().getType() == Material.CLOCK) {
                Chunk chunk = player.getLocation().getChunk();
                EcoData data = EcoManager.getChunkData(chunk);

                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1.0f, 0.5f);

                // mensaje del medidor
                player.sendMessage(Component.text("----- [ ECO-MEDIDOR PORTATIL ] -----", NamedTextColor.AQUA));

                // The thresholds match /ecosystem info, though the fauna colour here is light
                // purple instead of aqua.
                NamedTextColor floraColor = data.getFlora() > 30 ? NamedTextColor.GREEN : NamedTextColor.RED;
                player.sendMessage(Component.text("Flora: ", NamedTextColor.WHITE).append(Component.text(data.getFlora() + "/100", floraColor)));

                NamedTextColor faunaColor = data.getFauna() > 30 ? NamedTextColor.LIGHT_PURPLE : NamedTextColor.DARK_RED;
                player.sendMessage(Component.text("Fauna: ", NamedTextColor.WHITE).append(Component.text(data.getFauna() + "/100", faunaColor)));

                NamedTextColor pollColor = data.getPollution() > 40 ? NamedTextColor.RED : NamedTextColor.DARK_GRAY;
                player.sendMessage(Component.text("Polucion: ", NamedTextColor.WHITE).append(Component.text(data.getPollution() + "/100", pollColor)));

                player.sendMessage(Component.text("---------------------------------------", NamedTextColor.AQUA));
            }
        }
    }
}
