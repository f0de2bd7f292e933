/*
 * Drives the periodic ecosystem cycle through the stub server's tick counter and checks its
 * effects chunk by chunk. It covers cow mutation, purification by flora, smoke and ash, acid rain,
 * toxic air with its boss bar and poison, the gas mask, angry wolves and the spread of pollution.
 * Each test seeds chunk data with set, advances time in passes of 100 ticks, and reads back chunk
 * values, entity fields and the effects, messages and bars recorded on the stub world and players.
 */
package com.tordania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Cow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class EcoTickerTest extends PluginTest {

    // Cada pasada del ciclo son 100 ticks.
    private void passes(int passes) { server.tick(100 * passes); }

    /**
     * Only x changes; y 65 and z 8 keep the player in chunk row 0, so x 8 is chunk 0 and x 24 is
     * chunk 1.
     */
    private void moveTo(Player player, double x) { player.location = at(x, 65, 8); }

    // Los chunks de cada prueba no son vecinos, salvo donde se prueba el contagio.
    @Test
    void cowsMutateAboutFifteenInAHundredOnlyOver85() {
        set(0, 0, 50, 50, 86);
        set(5, 5, 50, 50, 85);
        // A mooshroom that already exists must neither be counted nor changed, so it is filtered
        // out by identity below.
        MushroomCow red = (MushroomCow) spawn(8, 65, 8, EntityType.MOOSHROOM);
        for (int i = 0; i < 1000; i++) {
            // Cows at block 8 stand in chunk 0 (pollution 86) and cows at block 88 in chunk 5,5
            // (pollution 85), so only the first thousand can mutate.
            spawn(8, 65, 8, EntityType.COW);
            spawn(88, 65, 88, EntityType.COW);
        }
        passes(1);
        List<MushroomCow> mutants = world.getEntitiesByClass(MushroomCow.class).stream().filter(m -> m != red).toList();
        // Fifteen in a hundred of 1000 is about 150; the wide 90 to 210 window keeps this random
        // test from failing by chance.
        assertTrue(mutants.size() > 90 && mutants.size() < 210, mutants.size() + " de 1000");
        // Every new mooshroom must be brown and stand at the chunk-0 spot, which shows that cows
        // at exactly 85 never mutate.
        assertTrue(mutants.stream().allMatch(m -> m.variant == MushroomCow.Variant.BROWN && m.location.getBlockX() == 8));
        // 2000 cows plus the red mooshroom make 2001; since MushroomCow extends Cow, an unchanged
        // total means each mutant replaced a cow rather than being added.
        assertEquals(2001, world.getEntitiesByClass(Cow.class).size());
        assertSame(MushroomCow.Variant.RED, red.variant);
        // One witch particle and one cure sound are expected per mutant.
        assertEquals(mutants.size(), counts(world.effects, Particle.WITCH).size());
        assertEquals(mutants.size(), counts(world.effects, Sound.ENTITY_ZOMBIE_VILLAGER_CURE).size());
    }

    @Test
    void tickerRunsAfter40TicksThenEvery100AndFloraOver60Purifies() {
        set(0, 0, 61, 50, 10);
        set(2, 0, 60, 50, 10);
        // Nothing runs in the first 39 ticks; tick 40 runs the first pass, purifying chunk 0 from
        // 10 to 9.
        server.tick(39);
        assertEquals(10, data(0, 0).getPollution());
        server.tick(1);
        assertEquals(9, data(0, 0).getPollution());
        // The second pass lands 100 ticks after the first, at tick 140, so tick 139 still reads 9.
        server.tick(99);
        assertEquals(9, data(0, 0).getPollution());
        server.tick(1);
        // Flora 61 has cleaned twice (10, 9, 8), while flora of exactly 60 left chunk 2 at 10.
        assertEquals(List.of(8, 10), List.of(data(0, 0).getPollution(), data(2, 0).getPollution()));
    }

    @Test
    void pollutionOver50SmokesAndRainsAsh() {
        // These levels straddle the thresholds; each player stands inside chunk 2i at x 32i + 8.
        int[] pollution = {50, 51, 80, 86};
        Player[] players = new Player[4];
        for (int i = 0; i < 4; i++) {
            set(2 * i, 0, 50, 50, pollution[i]);
            players[i] = player(32 * i + 8, 65, 8);
        }
        passes(1);
        // Smoke sorted by x gives counts 2, 10 and 12 for the chunks at 51, 80 and 86, all at
        // height 65.2; pollution 50 gives none, and any other height would show as -1.
        assertEquals(List.of(2, 10, 12), world.effects.stream().filter(e -> e.type() == Particle.LARGE_SMOKE)
                .sorted((a, b) -> Double.compare(a.at().x, b.at().x)).map(e -> e.at().getY() == 65.2 ? e.count() : -1).toList());
        // White ash reaches players over 50 (45 at 51 and 80, 80 at 86); plain ash, 30 of it,
        // appears only at 86.
        assertEquals(List.of(List.of(), List.of(45), List.of(45), List.of(80)),
                List.of(players).stream().map(p -> counts(p.effects, Particle.WHITE_ASH)).toList());
        assertEquals(List.of(List.of(), List.of(), List.of(), List.of(30)),
                List.of(players).stream().map(p -> counts(p.effects, Particle.ASH)).toList());
    }

    @Test
    void acidRainBurnsOnlyUnderTheOpenSkyInAStormOver80() {
        set(0, 0, 50, 50, 81);
        set(2, 0, 50, 50, 80);
        world.storm = true;
        Player exposed = player(8, 65, 8);
        Player covered = player(8, 40, 8);
        Player cleaner = player(40, 65, 8);
        passes(1);
        // Only the player at y 65 in the chunk at 81 loses a point; the one at y 40 counts as
        // covered, and the chunk at exactly 80 burns nobody.
        assertEquals(List.of(19.0, 20.0, 20.0), List.of(exposed.health, covered.health, cleaner.health));
        assertEquals(List.of("La lluvia acida esta quemando tu piel! Colocate en un lugar seguro!"), text(exposed.actionBars));
        // One happy-villager particle accompanies the burn.
        assertEquals(1, counts(exposed.effects, Particle.HAPPY_VILLAGER).size());

        world.storm = false;
        passes(1);
        // With the storm off, a further pass deals no more damage.
        assertEquals(19.0, exposed.health);
    }

    @Test
    void toxicAirOver75ChokesAPlayerWithoutTheMask() {
        set(0, 0, 50, 50, 76);
        set(2, 0, 50, 50, 76);
        Player player = player(8, 65, 8);
        // Six passes at pollution 76 drop the air to 0.76, which fits 0.04 lost per pass from 1.0.
        passes(6);
        BossBar bar = player.bossBars.get(0);
        assertEquals(List.of("Oxigeno Pulmonar", BarColor.BLUE, 0.76), List.of(bar.title, bar.color, bar.progress));
        // Only one action bar after six passes, so the warning is not repeated every pass.
        assertEquals(List.of("Intoxicacion pulmonar aumentado... (4 min para colapsar)"), text(player.actionBars));
        // Pass 24 leaves 0.04 of air, so there is still no damage.
        passes(18);
        assertEquals(20.0, player.health);
        passes(1);
        // Pass 25 empties the bar (25 × 0.04 = 1.0), turns it red and deals 2 damage, from 20 to
        // 18.
        assertEquals(List.of("TE ASFIXIAS!", BarColor.RED, 0.0, 18.0), List.of(bar.title, bar.color, bar.progress, player.health));
        passes(35);
        // The stub appends every potion effect, so a list of exactly one means poison was applied
        // once: 120 ticks, amplifier 0, not ambient, no particles, with an icon.
        assertEquals(List.of(new PotionEffect(PotionEffectType.POISON, 120, 0, false, false, true)), player.potionEffects);
        assertEquals("Estas colapsando por respirar aire toxico prolongadamente!", text(player.actionBars).get(9));
    }

    @Test
    void onlyTheRecipesMaskKeepsTheAirFull() {
        set(0, 0, 50, 50, 76);
        Player player = player(8, 65, 8);
        // A plain turtle helmet is not the mask: two passes still drop the air to 0.92.
        player.getInventory().helmet = new ItemStack(Material.TURTLE_HELMET);
        passes(2);
        assertEquals(0.92, player.bossBars.get(0).progress);

        // The recipe's own result item keeps the bar away and gives one bubble particle per pass.
        player.getInventory().helmet = server.recipes.get(0).result;
        passes(2);
        assertTrue(player.bossBars.isEmpty());
        assertEquals(2, counts(player.effects, Particle.BUBBLE).size());

        player.getInventory().helmet = null;
        passes(1);
        // Once the helmet is removed, one pass takes the air from full to 0.96.
        assertEquals(0.96, player.bossBars.get(0).progress);
    }

    @Test
    void outOfThePollutedChunkAirAndToxicTimeRecover() {
        set(0, 0, 50, 50, 76);
        set(4, 0, 50, 50, 76);
        Player player = player(8, 65, 8);
        passes(6);
        player.actionBars.clear();
        // Chunk 1 is unset and clean, so one pass there removes the bar.
        moveTo(player, 24);
        passes(1);
        assertTrue(player.bossBars.isEmpty());
        moveTo(player, 8);
        passes(1);
        // Back at 76 the air reads 0.87, above the 0.72 a straight loss would give, so the pass
        // outside restored some air.
        assertEquals(0.87, player.bossBars.get(0).progress, 1e-9);
        // The warning waits one more pass before it returns.
        assertTrue(player.actionBars.isEmpty());
        passes(1);
        assertEquals(List.of("Intoxicacion pulmonar aumentado... (4 min para colapsar)"), text(player.actionBars));
    }

    @Test
    void onlyTaggedWolvesStayAngryAndHuntNearbyPlayers() {
        set(0, 0, 50, 10, 60);
        Wolf tagged = (Wolf) spawn(8, 65, 8, EntityType.WOLF);
        // Made calm by hand so that the pass must restore its anger; it spawned in the fauna-10
        // chunk and got the hunger tag then.
        tagged.angry = false;
        // x 24, x 20 and z 100 all fall outside chunk 0, so these three wolves spawn without the
        // tag.
        Wolf pet = (Wolf) spawn(24, 70, 8, EntityType.WOLF);
        Wolf above = (Wolf) spawn(20, 79, 8, EntityType.WOLF);
        Wolf far = (Wolf) spawn(8, 65, 100, EntityType.WOLF);
        Player player = player(20, 70, 8);
        passes(1);
        assertTrue(tagged.angry);
        // The tagged wolf targets the player, 12 blocks away in x and 5 in y.
        assertSame(player, tagged.getTarget());
        assertFalse(above.angry || far.angry);
        assertNull(above.getTarget());
        assertNull(far.getTarget());
        assertNull(pet.getTarget());
    }

    @Test
    void over80PollutionSpreadsToLessPollutedNeighbours() {
        set(0, 0, 50, 50, 90);
        set(1, 0, 50, 50, 90);
        // After 200 passes, each neighbour of chunk 0 other than chunk 1, itself a source, must
        // sit strictly between 30 and 90.
        passes(200);
        for (int[] neighbour : new int[][] {{-1, 0}, {0, 1}, {0, -1}}) {
            int pollution = data(neighbour[0], neighbour[1]).getPollution();
            assertTrue(pollution > 30 && pollution < 90, pollution + " tras 200 pasadas");
        }
        // The sources stay at 90, so spreading raises the neighbours without draining them.
        assertEquals(List.of(90, 90), List.of(data(0, 0).getPollution(), data(1, 0).getPollution()));
    }
}
