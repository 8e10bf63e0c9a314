/*
 * Checks two behaviours through their log lines. The compass test glitch must keep spinning until
 * its time runs out. Three guide work orders, for wood, harvest and mining, must each end with
 * their done chat line after exactly the ordered amount is collected.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.calmevik.horrormod.GuideTest.chat;
import static com.calmevik.horrormod.GuideTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The mended faults of GAPS.md section 3 that have no job test of their own elsewhere. */
class FaultsTest {
    /**
     * The exact line sent when the spin stops; both the absence check and the presence check
     * compare against it.
     */
    private static final String SPIN_STOP = "[packet] to-client CompassGlitchPacket[active=false]";

    @Test
    void compassTestSpinsUntilItsEightSecondsEnd() {
        GameHarness.joined();
        // Still spinning after 150 ticks and stopped within the next 20 puts the end between ticks
        // 151 and 170, which holds eight seconds at 20 ticks per second.
        List<String> spinning = GameHarness.run("/horrormod test compass", "tick 150");
        assertTrue(spinning.contains("[packet] to-client CompassGlitchPacket[active=true]"), spinning.toString());
        assertFalse(spinning.contains(SPIN_STOP), spinning.toString());
        assertTrue(GameHarness.run("tick 20").contains(SPIN_STOP));
    }

    @Test
    void guideWorkOrdersEndWithTheirDoneLineOnceTheQuotaIsUsed() {
        GuideTest.guide(12);
        int x = GuideTest.x, z = GuideTest.z;
        // Two stacked logs 4 blocks along x match the order of 2, so a count of exactly 2 shows
        // the quota was used and no more taken; the harvest and mine orders below follow the same
        // pattern.
        List<String> log = GameHarness.run("/setblock " + (x + 4) + " 64 " + z + " minecraft:oak_log",
                "/setblock " + (x + 4) + " 65 " + z + " minecraft:oak_log", "say chop wood 2", "tick 300");
        assertTrue(log.contains(chat("task_wood_done")), log.toString());
        assertEquals(2, count("minecraft:oak_log"));

        GuideTest.guide(13);
        x = GuideTest.x;
        z = GuideTest.z;
        log = GameHarness.run("/setblock " + (x + 4) + " 63 " + z + " minecraft:farmland",
                "/setblock " + (x + 4) + " 63 " + (z + 1) + " minecraft:farmland",
                "/setblock " + (x + 4) + " 64 " + z + " minecraft:wheat[age=7]",
                "/setblock " + (x + 4) + " 64 " + (z + 1) + " minecraft:wheat[age=7]", "say harvest 2", "tick 300");
        assertTrue(log.contains(chat("task_harvest_done")), log.toString());
        assertEquals(2, count("minecraft:wheat"));

        GuideTest.guide(14);
        x = GuideTest.x;
        z = GuideTest.z;
        log = GameHarness.run("/setblock " + (x + 4) + " 64 " + (z + 3) + " minecraft:iron_ore", "say mine ore 1", "tick 300");
        assertTrue(log.contains(chat("task_mine_done")), log.toString());
        assertEquals(1, count("minecraft:iron_ore"));
    }
}
