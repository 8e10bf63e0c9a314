/*
 * Checks that the help command prints the same number of chat lines with or without the test
 * argument, and that the bare command reports result 1.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Counts only lines tagged as chat, so command results and other log lines leave the total
     * unchanged.
     */
    private static long helpLines(List<String> log) {
        return log.stream().filter(l -> l.startsWith("[chat]")).count();
    }

    @Test
    void helpListsTheTestCommands() {
        GameHarness.joined();
        List<String> plain = GameHarness.run("/horrormod");
        List<String> test = GameHarness.run("/horrormod test");
        assertEquals(25, helpLines(plain));
        assertEquals(25, helpLines(test));
        assertTrue(plain.contains("[command] result 1"), plain.toString());
    }
}
