/*
 * Tests the glitch field biome through console lines and its saved site and spread data. The tests
 * cover painting it by command, the shrine and reward chest it builds, and sites painted on a
 * seeded chunk grid near players but away from spawn. They also cover the once-a-day spread,
 * hanging crystals under leaves, and which natural spawns the field allows. Each test paints at
 * its own spot(k), reads results from log lines by regex or count, and puts back any config it
 * changes; clearCreatures removes spawned creatures after every test.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.biome.GlitchBiomeSiteData;
import com.calmevik.horrormod.biome.GlitchSpreadData;
import com.calmevik.horrormod.config.HorrorConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.ChunkPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GlitchBiomeTest {
    /**
     * Matches a whole chat line and captures the cell count, so '... (120 cells, radius 16)' gives
     * 120.
     */
    private static final Pattern PAINTED = Pattern.compile("\\[chat] Painted glitch_field \\((\\d+) cells, radius \\d+\\)");

    /** Spot k: its chunks lie 24 chunks off the default site grid (spacing 48), so no site paints near it by itself. */
    private static int[] spot(int k) {
        // Consecutive spots are 768 blocks apart on both axes, one spacing of 48 chunks of 16
        // blocks: spot 1 is (1528, 1160).
        return new int[] {760 + 768 * k, 392 + 768 * k};
    }

    /** Moves the player to p (survival), ticks once, runs the lines; returns the whole log. */
    private static List<String> at(int[] p, String... lines) {
        GameHarness.joined();
        // One tick runs between the move and the given lines, and the returned log covers the move
        // too.
        List<String> all = new ArrayList<>(List.of("/gamemode survival", "/tp " + p[0] + " 64 " + p[1], "tick 1"));
        all.addAll(List.of(lines));
        return GameHarness.run(all.toArray(new String[0]));
    }

    private static int cells(List<String> log) {
        for (String line : log) {
            Matcher m = PAINTED.matcher(line);
            if (m.matches()) return Integer.parseInt(m.group(1));
        }
        // -1 marks a log with no painted line, kept apart from a paint of 0 cells.
        return -1;
    }

    private static long count(List<String> log, String part) {
        return log.stream().filter(l -> l.contains(part)).count();
    }

    private static boolean glitchAt(int x, int z) {
        return GameHarness.run("biome " + x + " 64 " + z).toString().contains("horrormod:glitch_field");
    }

    private static long freshDay() {
        GameHarness.joined();
        // Starts at day 1000 and skips every day the spread data has already claimed.
        long day = 1000;
        while (GlitchSpreadData.get(Main.overworld).alreadyClaimed(day)) day++;
        return day;
    }

    /** Runs the body with every grid chunk a site, the given spacing and spawn distance, small blobs. */
    private static void withSites(int spacing, int minSpawn, Runnable body) {
        GameHarness.joined();
        HorrorConfig.COMMON.glitchBiomeChance.set(1);
        HorrorConfig.COMMON.glitchBiomeChunkSpacing.set(spacing);
        HorrorConfig.COMMON.glitchBiomeMinSpawnDistance.set(minSpawn);
        HorrorConfig.COMMON.glitchBiomeRadius.set(24);
        // The finally block restores all four values even when the body throws.
        try {
            body.run();
        } finally {
            HorrorConfig.COMMON.glitchBiomeChance.set(3);
            HorrorConfig.COMMON.glitchBiomeChunkSpacing.set(48);
            HorrorConfig.COMMON.glitchBiomeMinSpawnDistance.set(400);
            HorrorConfig.COMMON.glitchBiomeRadius.set(72);
        }
    }

    @AfterEach
    void clearCreatures() {
        GameHarness.run("/horrormod test clear");
    }

    private static int gridOffset(int spacing, int shift) {
        // Shifts the seed right, masks it to 31 bits so it is non-negative, then takes it modulo
        // the spacing: a masked value of 100 with spacing 16 gives 4.
        return (int) ((Main.SEED >>> shift) & 0x7FFFFFFFL) % spacing;
    }

    @Test
    void paintCommandPaintsCellsWithWhisperAndWretches() {
        int[] p = spot(1);
        List<String> log = at(p, "/horrormod test glitch_biome 16", "/horrormod test clear");
        assertTrue(cells(log) > 0, log.toString());
        assertTrue(log.contains("[packet] to-client WhisperPacket[key=whisper.horrormod.glitch_biome]"), log.toString());
        long wretches = count(log, "spawned horrormod:crystal_wretch");
        assertTrue(wretches >= 1 && wretches <= 2, log.toString());
        assertTrue(count(log, "ClientboundLevelChunkWithLightPacket") > 0, log.toString());
        assertTrue(glitchAt(p[0], p[1]));

        // Painting the same spot again paints 0 cells, spawns nothing and gives result 0.
        List<String> again = GameHarness.run("/horrormod test glitch_biome 16");
        assertEquals(0, cells(again), again.toString());
        assertEquals(0, count(again, "spawned"), again.toString());
        assertTrue(again.contains("[command] result 0"), again.toString());
        List<String> tooSmall = GameHarness.run("/horrormod test glitch_biome 4");
        assertTrue(tooSmall.toString().contains("[command] error Integer must not be less than 8, found 4"), tooSmall.toString());
    }

    @Test
    void shrineHoldsArrowTrapsAndTheRewardChest() {
        Pattern chest = Pattern.compile(".* minecraft:chest\\[facing=\\w+] \\[4: 1 horrormod:(echo_sword|crystal_gauntlet|resonance_ring)]"
                + " \\[11: ([6-9]|1[01]) horrormod:echo_shard] \\[13: [12] horrormod:resonance_crystal] \\[15: [2-4] horrormod:echo_crystal]"
                + " \\[20: [12] minecraft:golden_apple]( \\[22: 1 horrormod:torn_note])? \\[24: [4-8] minecraft:iron_ingot]");
        Pattern trap = Pattern.compile(".* minecraft:dispenser\\[facing=\\w+] \\[0: 16 minecraft:(spectral_)?arrow] .*");
        boolean note = false;
        // Tries spots 10 to 29 with size 24 + (k % 8) * 2, so k = 10 uses 28 and k = 15 uses 38,
        // stopping once a chest holds a torn note.
        for (int k = 10; k < 30 && !note; k++) {
            int[] p = spot(k);
            at(p, "/horrormod test glitch_biome " + (24 + k % 8 * 2), "/horrormod test clear");
            // Scans the 97 by 97 square at y 64 around the spot, which must hold exactly one chest
            // with the reward layout and four dispensers loaded with 16 arrows.
            List<String> log = GameHarness.run("blocks " + (p[0] - 48) + " 64 " + (p[1] - 48) + " " + (p[0] + 48) + " 64 " + (p[1] + 48));
            List<String> chests = log.stream().filter(l -> chest.matcher(l).matches()).toList();
            assertEquals(1, chests.size(), log.toString());
            assertEquals(4, log.stream().filter(l -> trap.matcher(l).matches()).count(), log.toString());
            // The second and fourth words of the chest line are its x and z, so under names the
            // block at y 63 beneath it.
            String[] at = chests.get(0).split(" ");
            String under = at[1] + " 63 " + at[3];
            assertTrue(GameHarness.run("blocks " + under + " " + under).contains("[blocks] 1 non-air of 1"), "the reward chest stands on air");
            note = chests.get(0).contains("torn_note");
        }
        assertTrue(note, "no torn note in twenty shrine chests");
    }

    @Test
    void siteChunkIsPaintedWhenAPlayerComesNear() {
        withSites(16, 300, () -> {
            // -640 and 320 are whole multiples of 16 (-40 and 20 spacings), so this chunk stays on
            // the seeded grid; the player stands 80 blocks along x from it.
            ChunkPos site = new ChunkPos(gridOffset(16, 0) - 640, gridOffset(16, 16) + 320);
            int[] p = {site.m_151390_() + 80, site.m_151393_()};
            List<String> log = at(p, "/horrormod test clear");
            assertTrue(count(log, "spawned horrormod:crystal_wretch") >= 1, log.toString());
            assertTrue(GlitchBiomeSiteData.get(Main.overworld).isPainted(site));
            assertTrue(glitchAt(p[0] - 80, p[1]));
        });
    }

    @Test
    void sitesKeepToTheGridAndAwayFromSpawn() {
        withSites(32, 2048, () -> {
            // -64 and -32 are whole multiples of 32, so this chunk is on the grid, yet the 2048
            // minimum spawn distance must keep it unpainted.
            ChunkPos near = new ChunkPos(gridOffset(32, 0) - 64, gridOffset(32, 16) - 32);
            int[] p = {near.m_151390_(), near.m_151393_()};
            at(p);
            assertFalse(GlitchBiomeSiteData.get(Main.overworld).isPainted(near));
            assertFalse(glitchAt(p[0], p[1]));
            HorrorConfig.COMMON.glitchBiomeMinSpawnDistance.set(300);
            // -960 is 30 spacings, and the added 16 puts the chunk half a spacing off the grid on
            // both axes, so nothing paints there even with the distance lowered to 300.
            ChunkPos offGrid = new ChunkPos(gridOffset(32, 0) + 16 - 960, gridOffset(32, 16) + 16 - 960);
            int[] q = {offGrid.m_151390_(), offGrid.m_151393_()};
            assertEquals(0, count(at(q, "tick 1"), "spawned horrormod:crystal_wretch"));
            assertFalse(glitchAt(q[0], q[1]));
        });
    }

    @Test
    void spreadGrowsTheFieldWithWhisperAndSound() {
        at(spot(2), "/horrormod test glitch_biome 16", "/horrormod test clear");
        // freshDay() * 24000 + 6000 is midday of a day no spread has claimed yet.
        List<String> log = GameHarness.run("/time set " + (freshDay() * 24000 + 6000), "tick 40");
        assertTrue(log.contains("[packet] to-client WhisperPacket[key=whisper.horrormod.glitch_spread]"), log.toString());
        assertEquals(1, count(log, "[sound] minecraft:ambient.soul_sand_valley.mood ambient 0.55 0.40"), log.toString());
    }

    @Test
    void spreadRunsOncePerDayAndOnlyNearTheField() {
        String spread = "glitch_spread";
        long day = freshDay();
        at(spot(3), "/time set " + (day * 24000 + 6000));
        assertEquals(0, count(GameHarness.run("tick 40"), spread));
        assertFalse(GlitchSpreadData.get(Main.overworld).alreadyClaimed(day));
        GameHarness.run("/horrormod test glitch_biome 16", "/horrormod test clear");
        // After the paint, one spread runs; repeating the same day or going back a day runs none,
        // and the next day runs one again.
        assertEquals(1, count(GameHarness.run("tick 40", "/horrormod test clear"), spread));
        assertEquals(0, count(GameHarness.run("tick 40"), spread));
        assertEquals(0, count(GameHarness.run("/time set " + ((day - 1) * 24000 + 6000), "tick 40"), spread));
        assertEquals(1, count(GameHarness.run("/time set " + ((day + 1) * 24000 + 6000), "tick 40"), spread));
    }

    @Test
    void standingInTheFieldHangsCrystalsUnderLeaves() {
        int[] p = spot(4);
        // Spread stays off during the wait and is turned back on before the assertion.
        HorrorConfig.COMMON.glitchBiomeSpreadEnabled.set(false);
        at(p, "/horrormod test glitch_biome 24", "/horrormod test clear");
        // Lays a 15 by 15 roof of oak leaves at y 70; the scan looks one layer lower, at y 69.
        for (int x = -7; x <= 7; x++)
            for (int z = -7; z <= 7; z++) GameHarness.run("/setblock " + (p[0] + x) + " 70 " + (p[1] + z) + " minecraft:oak_leaves");
        String under = "blocks " + (p[0] - 7) + " 69 " + (p[1] - 7) + " " + (p[0] + 7) + " 69 " + (p[1] + 7);
        long hanging = 0;
        // Up to 40 rounds of 200 ticks, 8000 ticks in all, ending at the first scan that shows a
        // hanging_ block.
        for (int round = 0; round < 40 && hanging == 0; round++) hanging = count(GameHarness.run("tick 200", under), "horrormod:hanging_");
        HorrorConfig.COMMON.glitchBiomeSpreadEnabled.set(true);
        assertTrue(hanging > 0);
    }

    @Test
    void glitchFieldCancelsForeignNaturalSpawns() {
        int[] p = spot(5);
        at(p, "/horrormod test glitch_biome 16", "/horrormod test clear");
        String xyz = " " + p[0] + " 64 " + (p[1] + 2);
        // The zombie spawns inside the field while a cow at the same point is cancelled; the
        // zombie's id from its spawn line is used to kill it afterwards.
        List<String> zombie = GameHarness.run("spawn minecraft:zombie" + xyz);
        assertEquals(1, count(zombie, "[entity] spawned minecraft:zombie"));
        assertEquals(1, count(GameHarness.run("spawn minecraft:cow" + xyz), "[entity] spawn cancelled minecraft:cow"));
        GameHarness.run("/kill " + zombie.get(0).replaceAll(".*#(\\d+).*", "$1"));
    }

    @Test
    void spawnRulesLetTheWretchInAndLeaveOtherBiomesAlone() {
        int[] p = spot(6);
        at(p, "/horrormod test glitch_biome 16", "/horrormod test clear");
        String inside = " " + p[0] + " 64 " + (p[1] + 2);
        assertEquals(1, count(GameHarness.run("spawn horrormod:crystal_wretch" + inside), "[entity] spawned horrormod:crystal_wretch"));
        // 200 blocks along x from spot 6 lies outside the size 16 field, where a cow spawns
        // normally.
        String outside = " " + (p[0] + 200) + " 64 " + p[1];
        assertEquals(1, count(GameHarness.run("spawn minecraft:cow" + outside), "[entity] spawned minecraft:cow"));
    }
}
