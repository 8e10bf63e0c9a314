/*
 * Tests the haunting presences with helpers from HauntsTest that place the player, change config
 * values and wait for log text. restore() puts the config back after each test. Some tests read
 * coordinates out of teleport and sound lines to find the structures built, then check that
 * breaking, placing, explosions and pistons leave those cells alone. Anomaly tests wait for zones
 * to form, walk a grid to find one, and drop the zones afterwards so later tests start outside
 * them.
 */
package com.calmevik.horrormod;

import static com.calmevik.horrormod.HauntsTest.at;
import static com.calmevik.horrormod.HauntsTest.has;
import static com.calmevik.horrormod.HauntsTest.seen;
import static com.calmevik.horrormod.HauntsTest.set;
import static com.calmevik.horrormod.HauntsTest.until;
import static com.calmevik.horrormod.HauntsTest.whisper;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.config.HorrorConfig;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.level.PistonEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** E1-E4 (and D6, which needs an anomaly) and the protected cells of the liminal room and the phantom door. */
class PresencesTest {
    @AfterEach
    void restore() {
        HauntsTest.restoreConfig();
    }

    private static List<String> run(String... lines) {
        return GameHarness.run(lines);
    }

    /** The block the last line holding the text names with "@ x y z" (a sound's or the teleport's). */
    private static BlockPos where(List<String> log, String text, double dx, double dz) {
        // reduce keeps the second of each pair, so the last matching line wins.
        String line = log.stream().filter(l -> l.contains(text)).reduce((a, b) -> b).orElseThrow();
        // Pulls the three numbers after "@" or "Player"; for example, "[teleport] Player 10.5
        // 220.0 -3.5" yields "10.5 220.0 -3.5".
        String[] p = line.replaceAll(".*(@|Player) (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+).*", "$2 $3 $4").split(" ");
        // dx and dz shift the point before it becomes a block position, while y stays as read.
        return BlockPos.m_274561_(Double.parseDouble(p[0]) + dx, Double.parseDouble(p[1]), Double.parseDouble(p[2]) + dz);
    }

    private static boolean refused(BlockPos cell) {
        // The list must be mutable because the detonate handler removes entries. Only the cell 9
        // blocks north, outside the protected area, may remain.
        List<BlockPos> blast = new ArrayList<>(List.of(cell, cell.m_7918_(0, 0, -9)));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(Main.overworld, blast, new ArrayList<>()));
        assertEquals(List.of(cell.m_7918_(0, 0, -9)), blast);
        // Posts a piston one block west pushing east into the cell. The Forge bus returns true
        // when the event is cancelled, which is the refusal.
        return MinecraftForge.EVENT_BUS.post(new PistonEvent.Pre(Main.overworld, cell.m_121945_(Direction.WEST), Direction.EAST, PistonEvent.PistonMoveType.EXTEND));
    }

    @Test
    void whispersPickStalkerLinesElseDarkLines() {
        at(28, "/horrormod test stalker 6");
        set(HorrorConfig.COMMON.whisperChance, 5);
        String[] stalker = {whisper("behind_you"), whisper("dont_look_away"), whisper("watching")};
        assertTrue(has(until(8000, stalker), stalker));
        run("/horrormod test clear", "/horrormod test clear_cd");
        String[] dark = {whisper("light_the_fire"), whisper("too_dark"), whisper("dont_stop")};
        assertTrue(has(until(8000, dark), dark));
    }

    @Test
    void staringAtOneBlockWarnsThenFires() {
        // The view points at a block 3 ahead and one down. With a 100-tick trap, the intensity 1
        // glitch packet must come before intensity 2, followed by nausea and the static sound.
        at(29, "look ~ ~-1 ~3");
        set(HorrorConfig.COMMON.gazeTrapEnabled, true);
        set(HorrorConfig.COMMON.gazeTrapTicks, 100);
        List<String> log = until(400, whisper("dont_look"));
        int warn = log.indexOf("[packet] to-client GazeGlitchPacket[intensity=1]");
        assertTrue(warn >= 0 && warn < log.indexOf("[packet] to-client GazeGlitchPacket[intensity=2]"), log.toString());
        seen(log, "[effect] minecraft:nausea 80", "horrormod:static ambient 0.55 0.80");
    }

    @Test
    void liminalVisitAtNightBuildsTheRoomGuardsItAndGivesThePlayerBack() {
        at(20);
        set(HorrorConfig.COMMON.liminalVisitEnabled, true);
        set(HorrorConfig.COMMON.liminalVisitChance, 10);
        set(HorrorConfig.COMMON.liminalVisitDurationTicks, 60);
        // Shifting the teleport point by -3.5 on x and z, then one block down, gives the room's
        // corner o.
        BlockPos o = where(until(40000, whisper("wrong_place")), "[teleport] Player", -3.5, -3.5).m_7495_();
        // The room spans 7 by 5 by 7 blocks from y 220 to 224, which is the 245 cells checked
        // after the return.
        String room = o.m_123341_() + " 220 " + o.m_123343_() + " " + (o.m_123341_() + 6) + " 224 " + (o.m_123343_() + 6);
        seen(run("blocks " + room), "minecraft:gray_concrete", "minecraft:redstone_lamp", "minecraft:oak_door");
        seen(run("break " + o.m_123341_() + " 221 " + o.m_123343_()), "[break] cancelled minecraft:gray_concrete");
        seen(run("place " + (o.m_123341_() + 2) + " 221 " + (o.m_123343_() + 2) + " glass"), "[place] cancelled minecraft:glass");
        // The configured 60 ticks end the visit, returning the player to the spot's centre and
        // clearing the room.
        seen(run("tick 60"), whisper("remember"), "[teleport] Player " + (HauntsTest.x + 0.5) + " 64.0 " + (HauntsTest.z + 0.5));
        seen(run("blocks " + room), "0 non-air of 245");
    }

    /** Waits for anomaly zones to form around the player's spot, then walks a 3x3 grid over them until one holds the player. */
    private static List<String> intoAnomaly() {
        // 20400 ticks cover 17 of the 1200-tick spawn intervals. The grid steps 67 blocks, just
        // beyond the 64-block radius. Returns an empty list if no cell gives nausea.
        at(20);
        set(HorrorConfig.COMMON.anomalyEnabled, true);
        set(HorrorConfig.COMMON.anomalySpawnIntervalTicks, 1200);
        set(HorrorConfig.COMMON.anomalyRadius, 64);
        set(HorrorConfig.COMMON.anomalyDurationTicks, 24000);
        run("tick 20400");
        for (int i = 0; i < 9; i++) {
            // i from 0 to 8 maps to offsets -67, 0 or 67 on each axis; for example, i = 5 gives x
            // + 67 and z + 0.
            List<String> log = run("/tp " + (HauntsTest.x + 67 * (i % 3 - 1)) + " 64 " + (HauntsTest.z + 67 * (i / 3 - 1)), "tick 100");
            if (has(log, "[effect] minecraft:nausea 140")) return log;
        }
        return List.of();
    }

    /** A level unload and load drops the zones, so later tests stand outside any. */
    private static void dropZones() {
        // Unload comes first so the zones are gone before the level loads again.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(Main.overworld));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(Main.overworld));
    }

    @Test
    void anomalyZonesFormAndSickenThePlayerInside() {
        seen(intoAnomaly(), "[effect] minecraft:nausea 140");
        dropZones();
    }

    @Test
    void compassSpinsInsideAnAnomaly() {
        seen(intoAnomaly(), "[effect] minecraft:nausea 140");
        seen(run("/give minecraft:compass", "tick 10"), "CompassGlitchPacket[active=true]");
        dropZones();
    }

    @Test
    void liminalRoomAndPhantomDoorRefuseBreakBlastAndPiston() {
        at(28);
        set(HorrorConfig.COMMON.liminalVisitDurationTicks, 60);
        // The cell 3.5 blocks west of the teleport point, on the room's wall, is used as the
        // protected cell.
        BlockPos wall = where(run("/horrormod test liminal"), "[teleport] Player", -3.5, 0);
        assertTrue(refused(wall));
        // 60 ticks end the visit, matching the configured duration.
        run("tick 60");
        set(HorrorConfig.COMMON.wrongStructureChance, 3);
        // The door is found from where its closing sound played.
        BlockPos door = where(HauntsTest.turnUntil("wooden_door.close blocks 0.40 0.60"), "wooden_door.close blocks 0.40 0.60", 0, 0);
        seen(run("break " + door.m_123341_() + " " + door.m_123342_() + " " + door.m_123343_()), "[break] cancelled minecraft:oak_door");
        assertTrue(refused(door));
        run("tick 80");
    }
}
