package com.calmevik.horrormod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import standin.GameLog;

/** Starts the stand-in game in-process once (fresh config, fixed seed) and feeds it console lines. */
final class GameHarness {
    static final List<String> START_LOG;

    static {
        try {
            Files.deleteIfExists(Path.of("config", "horrormod-common.toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Main.start();
        START_LOG = GameLog.lines();
    }

    private GameHarness() {}

    /** Runs the lines as typed at the console; returns what the game logged meanwhile. */
    static List<String> run(String... lines) {
        GameLog.clear();
        for (String line : lines) Main.handle(line);
        return GameLog.lines();
    }

    static void joined() {
        if (Main.player == null) run("join");
    }
}
