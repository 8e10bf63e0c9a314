/*
 * Checks that startup, recorded once in GameHarness.START_LOG, registered the expected counts of
 * blocks, sounds, entity types, items, network messages and client bindings. It also checks that
 * the common config file was written with defaults and holds the AI base URL key.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void startRegistersTheModAndWritesTheConfig() throws Exception {
        List<String> log = GameHarness.START_LOG;
        for (String expected : List.of("registered 9 blocks", "registered 6 sound events", "registered 4 entity types",
                "registered 14 items", "registered 1 creative mode tab", "16 network messages",
                "attributes for 4 entity types", "spawn placements for 1 entity type", "1 key mapping: key.horrormod.talk_guide",
                "2 layer definitions", "4 entity renderers", "ConfigScreenFactory", "written with defaults")) {
            // Each expected text may appear anywhere inside any startup line.
            assertTrue(log.stream().anyMatch(l -> l.contains(expected)), expected);
        }
        String toml = Files.readString(Path.of("config", "horrormod-common.toml"));
        assertTrue(toml.contains("aiBaseUrl"), toml);
    }
}
