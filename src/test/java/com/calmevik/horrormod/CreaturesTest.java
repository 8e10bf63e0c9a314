/*
 * Drives the game through console lines to check three creatures. The tree watcher must spawn
 * among logs at night and jumpscare when looked at or hit. The stalker must arrive by night or
 * after a dwell in a glitch field, and keep a distance that depends on light. The crystal wretch
 * must hit in melee, leap, slam and drop shards. Each test puts the player on its own spot with
 * at(int, String), raises spawn settings, ticks with until(int, String) or GameHarness.run until
 * an expected log line appears, and asserts on the collected lines.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.crystal.CrystalWretchEntity;
import com.calmevik.horrormod.stalker.StalkerEntity;
import com.calmevik.horrormod.stalker.StalkerSpawnHandler;
import com.calmevik.horrormod.treewatcher.TreeWatcherSpawnHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import standin.GameLog;

/** F1-F3: the tree watcher, the stalker and the crystal wretch. */
class CreaturesTest {
    /**
     * Block x and z of the current spot, set by at(int, String) and read by the tests to place
     * blocks and summons.
     */
    static int x, z;

    /** The player alone on its own spot (survival, full health, facing south), creatures around cleared. */
    static void at(int spot, String time) {
        GameHarness.joined();
        // Spots lie 40 blocks apart along x, all at z = -160, so spot 2 is x = 180 and spot 5 is x
        // = 300.
        x = 100 + 40 * spot;
        z = -160;
        Main.player.setHealth(20);
        Main.player.m_150109_().m_6211_();
        GameHarness.run("/gamemode survival", "/time set " + time, "/tp " + (x + 0.5) + " 64 " + (z + 0.5) + " 0 0", "/horrormod test clear");
    }

    /** The id of the entity the /summon in the log made. */
    static int summoned(List<String> log) {
        // Keeps the digits between 'id ' and ')' of the first line containing Summoned, so a line
        // ending '(id 57)' gives 57; with no such line orElseThrow throws NoSuchElementException.
        return Integer.parseInt(log.stream().filter(l -> l.contains("Summoned")).findFirst().orElseThrow()
                .replaceAll(".*id (\\d+)\\).*", "$1"));
    }

    static Entity entity(int id) {
        // Gives null rather than throwing when no overworld entity has that m_19879_() value.
        return Main.overworld.allEntities().stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    static boolean has(List<String> log, String text) {
        return log.stream().anyMatch(l -> l.contains(text));
    }

    /** The x, y, z after '@' of the first line that starts with the text. */
    static double[] at(List<String> log, String text) {
        String line = log.stream().filter(l -> l.startsWith(text)).findFirst().orElseThrow();
        // Skips the '@' and the character after it, then parses the space-separated rest, so '...
        // @ 1.5 64.0 -3.5' yields {1.5, 64.0, -3.5}.
        return Arrays.stream(line.substring(line.indexOf('@') + 2).split(" ")).mapToDouble(Double::parseDouble).toArray();
    }

    /** Ticks one at a time (at most max) until a line holds the text; keeps the player alive. */
    static List<String> until(int max, String text) {
        // Clearing first means only lines from these ticks count; the check runs before each tick,
        // so the loop stops right after the tick that logged the text, and returns the log even if
        // max ticks pass without it.
        GameLog.clear();
        for (int t = 0; t < max && !has(GameLog.lines(), text); t++) {
            Main.handle("tick");
            // Healing back to 20 whenever health drops under 10 lets long waits near hostile
            // creatures run to the end.
            if (Main.player.m_21223_() < 10) Main.player.setHealth(20);
        }
        return GameLog.lines();
    }

    @Test
    void treeWatcherSpawnsByTreesAtNightAndJumpscaresWhenLookedAt() {
        at(0, "18000");
        HorrorConfig.COMMON.treeWatcherEnabled.set(true);
        HorrorConfig.COMMON.treeWatcherSpawnChance.set(1);
        List<String> logs = new ArrayList<>();
        // A log every 6 blocks on a ring 17 to 43 blocks from the player: dx = 18, dz = 0
        // (distance 18) is kept, dx = 12, dz = 12 (about 16.97) is not.
        for (int dx = -42; dx <= 42; dx += 6) {
            for (int dz = -42; dz <= 42; dz += 6) {
                if (Math.hypot(dx, dz) >= 17 && Math.hypot(dx, dz) <= 43) logs.add("/setblock " + (x + dx) + " 64 " + (z + dz) + " minecraft:oak_log");
            }
        }
        GameHarness.run(logs.toArray(new String[0]));
        // Zeroing the stored cooldown lets the spawn handler try on the coming ticks.
        TreeWatcherSpawnHandler.CooldownData.get(Main.overworld).setCooldown(0);
        List<String> log = until(480, "spawned horrormod:tree_watcher");
        String spawned = log.stream().filter(l -> l.contains("spawned horrormod:tree_watcher")).findFirst().orElseThrow();
        Entity watcher = entity(Integer.parseInt(spawned.replaceAll(".*#(\\d+) .*", "$1")));
        GameHarness.run("turn 0 -90", "tick 40");
        log = GameHarness.run("look " + watcher.m_20185_() + " " + (watcher.m_20186_() + 1.4) + " " + watcher.m_20189_(), "tick 1");
        for (String line : List.of("[sound] horrormod:tree_watcher_scream", "TreeWatcherJumpscarePacket[ticks=30]", "CameraNudgePacket",
                "WhisperPacket[key=whisper.horrormod.tree_watcher]")) {
            assertTrue(has(log, line), line + " missing in " + log);
        }
        assertTrue(watcher.m_20270_(Main.player) < 5, "in front of the player: " + watcher.describe());
        // The jumpscare packet carries ticks=30, so 30 more ticks cover the vanish sound and
        // removal.
        log = GameHarness.run("tick 30");
        assertTrue(has(log, "[sound] horrormod:tree_watcher_vanish") && has(log, "[entity] removed horrormod:tree_watcher"), log.toString());
        // Config values persist for every later test in the process, so the spawn chance is set
        // back here.
        HorrorConfig.COMMON.treeWatcherSpawnChance.set(14);
    }

    @Test
    void treeWatcherTakesNoDamageAndAHitStartsTheJumpscare() {
        at(1, "18000");
        int id = summoned(GameHarness.run("turn 180 0", "/summon horrormod:tree_watcher " + x + " 64 " + (z + 20)));
        List<String> log = GameHarness.run("tick 45", "attack " + id);
        // Health 1.0/1.0 after the attack shows the hit changed nothing, yet the jumpscare still
        // starts.
        assertTrue(has(log, "[attack] horrormod:tree_watcher #" + id) && has(log, ": no effect, health 1.0/1.0"), log.toString());
        assertTrue(has(log, "TreeWatcherJumpscarePacket"), "hit while unseen: " + log);
        assertTrue(has(GameHarness.run("tick 30"), "[entity] removed horrormod:tree_watcher #" + id));
    }

    @Test
    void stalkerComesAtNightAndKeepsItsDistanceByTheLight() {
        // 42000 is 24000 + 18000: the same hour as 18000, one full day later.
        at(2, "42000");
        HorrorConfig.COMMON.stalkerEnabled.set(true);
        HorrorConfig.COMMON.stalkerSpawnChance.set(1);
        HorrorConfig.COMMON.stalkerMinWorldDays.set(1);
        StalkerSpawnHandler.CooldownData.get(Main.overworld).setCooldown(0);
        List<String> log = until(400, "spawned horrormod:stalker");
        StalkerEntity stalker = (StalkerEntity) entity(Integer.parseInt(log.stream().filter(l -> l.contains("spawned horrormod:stalker"))
                .findFirst().orElseThrow().replaceAll(".*#(\\d+) .*", "$1")));
        GameHarness.run("tick 200");
        double dark = stalker.m_20270_(Main.player);
        // Each bound allows 3.5 above a minimum: 5 to 8.5 in darkness, then 12 to 15.5 after the
        // torch on the player's block has had 60 ticks.
        assertTrue(dark >= 5 && dark <= 8.5, "minDistanceDark 5 (+3 slack): " + dark);
        GameHarness.run("/setblock " + x + " 64 " + z + " minecraft:torch", "tick 60");
        double bright = stalker.m_20270_(Main.player);
        assertTrue(bright >= 12 && bright <= 15.5, "minDistanceBright 12: " + bright);
        assertFalse(stalker.isRemoved());
        // Removing the torch and killing the stalker by id leaves the spot empty for later runs.
        GameHarness.run("/setblock " + x + " 64 " + z + " minecraft:air", "/kill " + stalker.m_19879_());
        HorrorConfig.COMMON.stalkerSpawnChance.set(12);
        HorrorConfig.COMMON.stalkerMinWorldDays.set(5);
    }

    @Test
    void stalkerComesAfterADwellInTheGlitchField() {
        // 30000 is 24000 + 6000, midday, so the only route left for a spawn within 2000 ticks is
        // the 200-tick dwell in the painted field.
        at(3, "30000");
        HorrorConfig.COMMON.stalkerEnabled.set(true);
        HorrorConfig.COMMON.stalkerMinWorldDays.set(1);
        HorrorConfig.COMMON.stalkerBiomeDwellTicks.set(200);
        // Size 8 is the smallest the paint command accepts; the clear removes the creatures the
        // painting spawned.
        GameHarness.run("/horrormod test glitch_biome 8", "/horrormod test clear");
        StalkerSpawnHandler.CooldownData.get(Main.overworld).setCooldown(0);
        assertTrue(has(until(2000, "spawned horrormod:stalker"), "spawned horrormod:stalker"), "by day, only the dwell route spawns");
        HorrorConfig.COMMON.stalkerMinWorldDays.set(5);
        HorrorConfig.COMMON.stalkerBiomeDwellTicks.set(12000);
    }

    @Test
    void crystalWretchHuntsHitsLeapSlamsAndDropsEchoShards() {
        at(5, "6000");
        int id = summoned(GameHarness.run("/summon horrormod:crystal_wretch " + (x + 8) + " 64 " + z));
        CrystalWretchEntity wretch = (CrystalWretchEntity) entity(id);
        List<String> log = until(100, "[sound] minecraft:block.amethyst_cluster.hit");
        assertTrue(has(log, "amethyst_cluster.hit"), "a melee hit: " + log);
        assertTrue(Main.player.m_21223_() < 20);
        log = new ArrayList<>();
        double playerZ = z;
        // Moves the player between z + 9.5 (even i) and z + 0.5 (odd i), for up to 8 rounds of 60
        // ticks, until the slam's explosion sound is logged; playerZ keeps the last position.
        for (int i = 0; i < 8 && !has(log, "[sound] minecraft:entity.generic.explode"); i++) {
            playerZ = z + 0.5 + (i % 2 == 0 ? 9 : 0);
            log.addAll(GameHarness.run("/tp " + (x + 0.5) + " 64 " + playerZ + " 0 0"));
            log.addAll(until(60, "[sound] minecraft:entity.generic.explode"));
        }
        assertTrue(has(log, "[sound] minecraft:block.amethyst_block.chime hostile 1.20"), "the leap: " + log);
        double[] leap = at(log, "[sound] minecraft:block.amethyst_block.chime"), slam = at(log, "[sound] minecraft:entity.generic.explode hostile 0.55 1.35");
        // offLine is the slam point's distance from the line running from the leap point toward
        // the player's last position, a cross product over the aim length: aim (3, 4) with slam
        // offset (6, 8) gives |3*8 - 4*6| / 5 = 0.
        double aimX = x + 0.5 - leap[0], aimZ = playerZ - leap[2];
        double offLine = Math.abs(aimX * (slam[2] - leap[2]) - aimZ * (slam[0] - leap[0])) / Math.hypot(aimX, aimZ);
        assertTrue(offLine < 1, "the slam lands on the line of the leap: " + log);
        GameHarness.run("/tp " + (wretch.m_20185_() + 1) + " 64 " + wretch.m_20189_(), "/give horrormod:echo_sword", "hold 0");
        // Each round restores health, attacks, then waits 11 ticks, for at most 10 rounds while
        // m_6084_() stays true.
        for (int i = 0; i < 10 && wretch.m_6084_(); i++) {
            Main.player.setHealth(20);
            GameHarness.run("attack " + id, "tick 11");
        }
        assertFalse(wretch.m_6084_());
        // Standing where the wretch was for 20 ticks lets the player pick up the drops before they
        // are counted.
        GameHarness.run("/tp " + wretch.m_20185_() + " 64 " + wretch.m_20189_(), "tick 20");
        int shards = GuideTest.count("horrormod:echo_shard");
        assertTrue(shards >= 2 && shards <= 4, "2-4 echo shards picked up: " + shards);
    }
}
