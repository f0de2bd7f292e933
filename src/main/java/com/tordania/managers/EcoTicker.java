/*
 * Runs one pass of a chunk-based pollution simulation over every world each time the scheduler
 * invokes it. Per world it first may turn cows in heavily polluted chunks into mooshrooms. It then
 * walks the loaded chunks through EcoManager, letting high flora lower pollution, and above
 * pollution 50 spawns smoke, applies ash, acid rain, oxygen and toxicity effects to players in
 * that chunk, steers marked wolves and spreads pollution to neighbours. Per-player oxygen, boss
 * bars and exposure live in UUID-keyed maps, so they only accumulate while the same instance keeps
 * being scheduled.
 */
package com.tordania.managers;

import com.tordania.EcoSystems;

import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class EcoTicker extends BukkitRunnable {

    private final EcoSystems plugin = EcoSystems.getInstance();
    private final Random random = new Random();

    /**
     * Per-player exposure count. It rises by TICK_RATE on each unmasked polluted pass and falls by
     * twice that during recovery; reaching 300 triggers poison.
     */
    private final java.util.HashMap<UUID, Integer> toxicTimer = new java.util.HashMap<>();
    
    // --- Mapas para la Barra de Oxígeno y control de tiempo ---
    private final java.util.HashMap<UUID, org.bukkit.boss.BossBar> oxygenBars = new java.util.HashMap<>();
    /**
     * Custom oxygen per player on a 0..100 scale, where a missing entry reads as 100.
     */
    private final java.util.HashMap<UUID, Integer> playerAirMap = new java.util.HashMap<>();
    /**
     * Amount added to toxicTimer per exposed pass, so the 300 threshold equals 60 such passes.
     */
    private static final int TICK_RATE = 5;

    @Override
    public void run() {
        // Cada jugador se recupera una sola vez por pasada
        java.util.Set<UUID> recovered = new java.util.HashSet<>();
        // The recovered set is shared across all worlds and chunks of this pass, so the recovery
        // branch runs at most once per player per run even though a player sits outside many
        // polluted chunks.
        for (World world : Bukkit.getWorlds()) {

            // --- MUTACIÓN DE VACAS EN ZONAS CONTAMINADAS ---
            for (org.bukkit.entity.Cow cow : world.getEntitiesByClass(org.bukkit.entity.Cow.class)) {
                // Skips entities already of mooshroom type, so a mutant is not converted again.
                if (cow.getType() == org.bukkit.entity.EntityType.MOOSHROOM) continue;
                Chunk cowChunk = cow.getLocation().getChunk();
                EcoData cowData = EcoManager.getChunkData(cowChunk);

                // Above pollution 85, each cow has a 15% chance per run to be replaced by a brown
                // mooshroom at the same spot.
                if (cowData.getPollution() > 85 && random.nextInt(100) < 15) {
                    Location loc = cow.getLocation();
                    cow.remove();
                    org.bukkit.entity.MushroomCow mutant = (org.bukkit.entity.MushroomCow) world.spawnEntity(loc, org.bukkit.entity.EntityType.MOOSHROOM);
                    mutant.setVariant(org.bukkit.entity.MushroomCow.Variant.BROWN);
                    // loc.add shifts loc itself, so the sound that follows plays one block above
                    // where the cow stood.
                    world.spawnParticle(org.bukkit.Particle.WITCH, loc.add(0, 1, 0), 20, 0.5, 0.5, 0.5, 0.05);
                    world.playSound(loc, org.bukkit.Sound.ENTITY_ZOMBIE_VILLAGER_CURE, 1.0f, 0.5f);
                }
            }

            // --- ECOLOGÍA POR CHUNKS ---
            for (Chunk chunk : world.getLoadedChunks()) {
                EcoData data = EcoManager.getChunkData(chunk);

                int pollution = data.getPollution();
                int flora = data.getFlora();

                // High flora scrubs one point per run. The local pollution keeps the value read
                // before this decrement, so everything below in this pass uses the old level.
                if (flora > 60 && pollution > 0) {
                    data.setPollution(pollution - 1);
                    EcoManager.saveChunkData(chunk, data);
                }

                // --- EFECTO GLOBAL: FUMAROLAS (GEISERES TÓXICOS) EN TIERRA ---
                if (pollution > 50) {
                    // Smoke grows with pollution above 50, with a floor of 2: 56 gives 6/3 = 2,
                    // and 100 gives 50/3 = 16.
                    int particleCount = (pollution - 50) / 3;
                    if (particleCount < 2) particleCount = 2;

                    // Shifting the chunk coordinate left by 4 multiplies it by 16 to give the
                    // chunk's first block, and the random offset 0..15 picks a column inside it.
                    int randomX = (chunk.getX() << 4) + random.nextInt(16);
                    int randomZ = (chunk.getZ() << 4) + random.nextInt(16);
                    int highestY = world.getHighestBlockYAt(randomX, randomZ);

                    // Generamos las fumarolas de humo gigante desde el suelo
                    world.spawnParticle(org.bukkit.Particle.LARGE_SMOKE, randomX + 0.5, highestY + 1.2, randomZ + 0.5, particleCount, 0.5, 0.5, 0.5, 0.01);

                    // --- EFECTO GLOBAL: LLUVIA DE ENFERMEDAD, TOXICIDAD PULMONAR Y MÁSCARA DE GAS ---
                    for (org.bukkit.entity.Player player : world.getPlayers()) {
                        // Effects apply only to players standing in this chunk; other players in
                        // the world fall through to the recovery branch.
                        if (player.getLocation().getChunk().equals(chunk)) {
                            UUID playerUUID = player.getUniqueId();
                            
                            // 1. LLUVIA DE CENIZAS DENSA
                            int ashDensity = pollution > 85 ? 80 : 45; // Más densidad de ceniza con contaminación extrema
                            
                            // Generamos polvo grisáceo gigante que solo el jugador ve arriba de su cabeza (6, 3.5, 6)
                            player.spawnParticle(org.bukkit.Particle.WHITE_ASH, player.getLocation().add(0, 2.5, 0), ashDensity, 6, 3.5, 6, 0.01);
                            
                            if (pollution > 80) {
                                // Polvo de ceniza oscura cayendo pesadamente
                                player.spawnParticle(org.bukkit.Particle.ASH, player.getLocation().add(0, 2.5, 0), 30, 6, 3.5, 6, 0.01);
                            }

                            // --- EFECTO: LLUVIA ÁCIDA (QUEMADURA DE CIELO ABIERTO) ---
                            // Si contamina excesivamente y hay tormenta (clima del juego configurado como lluvia o tormenta)
                            if (pollution > 80 && world.hasStorm()) {
                                // The player counts as under open sky when their Y is at least the
                                // top block's Y minus one. A roof overhead raises the highest Y
                                // and spares them.
                                int playerX = player.getLocation().getBlockX();
                                int playerZ = player.getLocation().getBlockZ();
                                int highestBlockY = world.getHighestBlockYAt(playerX, playerZ);
                                
                                // Solo daña si el jugador se encuentra EXPUESTO a la lluvia (a la intemperie)
                                if (player.getLocation().getY() >= highestBlockY - 1) {
                                    player.damage(1.0); // 0.5 corazones de daño
                                    player.sendActionBar(Component.text("La lluvia acida esta quemando tu piel! Colocate en un lugar seguro!", NamedTextColor.RED));
                                    
                                    // Partículas visuales de daño
                                    player.spawnParticle(org.bukkit.Particle.HAPPY_VILLAGER, player.getLocation().add(0, 2, 0), 5, 0.3, 0.3, 0.3, 0.01);
                                }
                            }

                            // --- CONSECUENCIAS LETALES: ASFIXIA Y TOXEMIA ---
                            if (pollution > 75) {
                                // ¿El jugador tiene puesta la máscara de gas?
                                boolean tieneMascara = false;
                                // The mask is recognised solely by the helmet's display name,
                                // rendered as plain text and compared with a fixed string; the
                                // material and other metadata are ignored.
                                org.bukkit.inventory.ItemStack helmet = player.getInventory().getHelmet();
                                if (helmet != null && helmet.hasItemMeta()) {
                                    org.bukkit.inventory.meta.ItemMeta meta = helmet.getItemMeta();
                                    if (meta.hasDisplayName() && meta.displayName() != null) {
                                        String nombreMascara = net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer.plainText().serialize(meta.displayName());
                                        if (nombreMascara.equals("\u00a73Mascara de Gas")) {
                                            tieneMascara = true;
                                        }
                                    }
                                }
                                
                                // Wearing the mask refills oxygen and removes the bar, but leaves
                                // toxicTimer as it is.
                                if (tieneMascara) {
                                    // Remueve la barra y mantiene el aire en 100 mientras usa la máscara
                                    if (oxygenBars.containsKey(playerUUID)) {
                                        org.bukkit.boss.BossBar o2Bar = oxygenBars.get(playerUUID);
                                        o2Bar.removePlayer(player);
                                        oxygenBars.remove(playerUUID);
                                    }
                                    playerAirMap.put(playerUUID, 100); // Tanque lleno
                                    // Burbujas
                                    player.spawnParticle(org.bukkit.Particle.BUBBLE, player.getLocation().add(0, 1.6, 0), 1, 0.2, 0.2, 0.2, 0.01);
                                } else {
                                    // ¡SIN MÁSCARA! Vaciamos el tanque de oxigeno custom
                                    int currentCustomAir = playerAirMap.getOrDefault(playerUUID, 100);
                                    // Air drops 4 per run from a default of 100 and never goes
                                    // below 0, so 25 unmasked runs empty it (100, 96, ... 0).
                                    currentCustomAir = Math.max(0, currentCustomAir - 4); 
                                    playerAirMap.put(playerUUID, currentCustomAir);
                                    
                                    // Barra de Oxigeno
                                    org.bukkit.boss.BossBar o2Bar = oxygenBars.get(playerUUID);
                                    // The bar is created on first exposure and kept in the map, so
                                    // later runs update it instead of adding another.
                                    if (o2Bar == null) {
                                        o2Bar = Bukkit.createBossBar("Oxigeno Pulmonar", org.bukkit.boss.BarColor.BLUE, org.bukkit.boss.BarStyle.SEGMENTED_10);
                                        o2Bar.addPlayer(player);
                                        oxygenBars.put(playerUUID, o2Bar);
                                    }

                                    // Air stays within 0..100, so this is a valid 0.0..1.0
                                    // fraction; for example, 48 air shows 0.48.
                                    double progress = currentCustomAir / 100.0;
                                    o2Bar.setProgress(progress);

                                    // ¡AHOGO POR FALTA DE OXÍGENO REAL!
                                    if (currentCustomAir <= 0) {
                                        // At zero air the player takes 2.0 damage on every further
                                        // run until they leave the chunk or put the mask on.
                                        o2Bar.setTitle("TE ASFIXIAS!");
                                        o2Bar.setColor(org.bukkit.boss.BarColor.RED);
                                        player.damage(2.0); // 1 corazón de daño
                                        player.playSound(player.getLocation(), org.bukkit.Sound.ENTITY_PLAYER_HURT, 0.5f, 0.5f);
                                    } else {
                                        o2Bar.setTitle("Oxigeno Pulmonar");
                                        o2Bar.setColor(org.bukkit.boss.BarColor.BLUE);
                                    }

                                    // 2. AVANCE DE TOXICIDAD: A LOS 5 MINUTOS COLAPSAN PULMONARMENTE
                                    int timeInToxic = toxicTimer.getOrDefault(playerUUID, 0) + TICK_RATE;
                                    // The timer moves in steps of 5 and recovery removes 10, so it
                                    // stays a multiple of 5 and reaches 300 after 60 unmasked
                                    // runs.
                                    toxicTimer.put(playerUUID, timeInToxic);

                                    if (timeInToxic >= 300) {
                                        // At 300 or more, poison lasting 120 ticks is reapplied on
                                        // every exposed run, with its icon shown but without
                                        // particles.
                                        player.addPotionEffect(new org.bukkit.potion.PotionEffect(org.bukkit.potion.PotionEffectType.POISON, 120, 0, false, false, true));
                                        player.sendActionBar(Component.text("Estas colapsando por respirar aire toxico prolongadamente!", NamedTextColor.DARK_RED));
                                    } else if (timeInToxic % 30 == 0) {
                                        // This notice appears whenever the timer is a multiple of
                                        // 30. Integer division rounds down, so 30 gives
                                        // (300-30)/60 = 4 and 270 gives 0.
                                        int minutosRestantes = (300 - timeInToxic) / 60;
                                        player.sendActionBar(Component.text("Intoxicacion pulmonar aumentado... (" + minutosRestantes + " min para colapsar)", NamedTextColor.GOLD));
                                    }
                                }
                            }
                        } else if (EcoManager.getChunkData(player.getLocation().getChunk()).getPollution() <= 50 && recovered.add(player.getUniqueId())) {
                            // --- RECUPERACIÓN: EL JUGADOR NO ESTÁ EN NINGÚN CHUNK CONTAMINADO ---
                            UUID playerUUID = player.getUniqueId();
                            
                            // Removemos los efectos visuales de ahogo y restablecemos el oxígeno
                            if (oxygenBars.containsKey(playerUUID)) {
                                // This branch sits inside the over-50 block, for players of this
                                // world whose own chunk is at 50 or below. Their oxygen bar is
                                // dropped straight away.
                                org.bukkit.boss.BossBar o2Bar = oxygenBars.get(playerUUID);
                                o2Bar.removePlayer(player);
                                oxygenBars.remove(playerUUID);
                            }
                            if (playerAirMap.containsKey(playerUUID)) {
                                int currentCustomAir = playerAirMap.get(playerUUID);
                                // Air climbs 15 per recovery, capped at 100, so 40 becomes 55. A
                                // full tank removes the entry, which reads back as 100 anyway.
                                if (currentCustomAir < 100) {
                                    // Recupera aire gradualmente
                                    playerAirMap.put(playerUUID, Math.min(100, currentCustomAir + (TICK_RATE * 3)));
                                } else {
                                    playerAirMap.remove(playerUUID); // Lo restablecemos a su estado ideal si ya está en 100
                                }
                            }
                            // Desintoxicación lenta
                            if (toxicTimer.containsKey(playerUUID)) {
                                int currentTime = toxicTimer.get(playerUUID);
                                if (currentTime > 0) {
                                    // Detox subtracts 10 per recovery, so a timer at 300 needs 30
                                    // recoveries to reach 0; the recovery after that removes the
                                    // entry.
                                    toxicTimer.put(playerUUID, Math.max(0, currentTime - (TICK_RATE * 2))); 
                                } else {
                                    toxicTimer.remove(playerUUID);
                                }
                            }
                        }
                    }

                    // --- LOBOS DEL APOCALIPSIS ---
                    for (org.bukkit.entity.Wolf wolf : world.getEntitiesByClass(org.bukkit.entity.Wolf.class)) {
                        // This loop covers every wolf in the world and repeats for each chunk
                        // above 50 in the pass. Only wolves carrying the angry-wolf key are made
                        // angry.
                        if (wolf.getPersistentDataContainer().has(plugin.getAngryWolfKey(), PersistentDataType.INTEGER)) {
                            wolf.setAngry(true);
                        }
                        if (wolf.getTarget() == null && wolf.getPersistentDataContainer().has(plugin.getAngryWolfKey(), PersistentDataType.INTEGER)) {
                            // An idle marked wolf targets the first player found within 16 blocks
                            // horizontally and 8 vertically of it.
                            world.getNearbyEntities(wolf.getLocation(), 16, 8, 16).stream()
                                    .filter(e -> e instanceof org.bukkit.entity.Player)
                                    .findFirst().ifPresent(p -> wolf.setTarget((org.bukkit.entity.Player) p));
                        }
                    }

                    // --- CONTAGIO PROGRESIVO ---
                    if (pollution > 80 && random.nextInt(100) < 30) {
                        // Above 80, a 30% chance per run adds one point to each of the four side
                        // neighbours whose pollution is below this chunk's. For example, at 90 a
                        // neighbour at 89 rises to 90, while a neighbour at 90 stays.
                        int chunkX = chunk.getX();
                        int chunkZ = chunk.getZ();

                        int[][] directions = {{1,0}, {-1,0}, {0,1}, {0,-1}};
                        for (int[] dir : directions) {
                            Chunk neighborChunk = world.getChunkAt(chunkX + dir[0], chunkZ + dir[1]);
                            if (neighborChunk != null) {
                                EcoData neighborData = EcoManager.getChunkData(neighborChunk);
                                // Reading a neighbour through EcoManager seeds defaults into it
                                // first if it had none.
                                if (neighborData.getPollution() < pollution) {
                                    neighborData.setPollution(Math.min(100, neighborData.getPollution() + 1));
                                    EcoManager.saveChunkData(neighborChunk, neighborData);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
