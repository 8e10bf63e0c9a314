/*
 * Drives client screens through the shared Minecraft instance and GameHarness: the title-screen
 * intro, the mod's config screen, and the ring slot drawn beside the player inventory. open()
 * clears GameLog, sets a screen and returns only the lines that produced. Other steps are scripted
 * clicks, key presses, typing, ticks and "screen" dumps whose lines list drawn text, items,
 * tooltips, buttons and packets. Each test restores the config values, ring slot and screen it
 * touched in a finally block, so the shared client and config stay as later tests expect.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.client.ClientRingSlots;
import com.calmevik.horrormod.client.HorrorIntroBootstrap;
import com.calmevik.horrormod.client.HorrorIntroScreen;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.item.ModItems;
import com.calmevik.horrormod.item.RingSlotData;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.GameLog;

/** B1 intro, B2 config screen, J14 ring slot. */
class ScreensTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final HorrorConfig.Common C = HorrorConfig.COMMON;

    static boolean has(List<String> log, String part) {
        return log.stream().anyMatch(l -> l.contains(part));
    }

    /**
     * Clearing first means the returned lines come only from setting this screen.
     */
    private static List<String> open(net.minecraft.client.gui.screens.Screen screen) {
        GameLog.clear();
        MC.m_91152_(screen);
        return GameLog.lines();
    }

    @Test
    void introAtTheTitleScreenStepsThroughThreeWarnings() {
        // Startup already opened the intro once.
        assertTrue(GameHarness.START_LOG.contains("[screen] opened HorrorIntroScreen"), GameHarness.START_LOG.toString());
        GameHarness.joined();
        // Resets the once-per-session flag so the next title screen shows the intro again.
        HorrorIntroBootstrap.resetSessionFlag();
        try {
            // Leaving opens the title screen and the intro. The first slide is dismissed by a
            // click after 250 ticks, and each later slide waits 35 ticks before a space press or
            // click steps it on.
            List<String> log = GameHarness.run("leave", "tick 60", "screen", "tick 250", "screen", "click 1 1", "tick 35",
                    "screen", "press space", "tick 35", "screen", "click 1 1", "tick 23", "screen");
            assertTrue(log.contains("[screen] opened HorrorIntroScreen"), log.toString());
            assertTrue(has(log, "blit horrormod:textures/entity/stalker.png"), log.toString());
            for (String text : List.of("Warning", "and flashing images.", "The Pale Guide", "Settings", "and replays this intro."))
                assertTrue(has(log, "text \"" + text + "\""), text + " in " + log);
            // No raw intro translation key may reach the screen.
            assertFalse(has(log, "intro.horrormod"), log.toString());
            // The last line drawn is the title screen's text, so the intro ends by handing back to
            // it.
            assertEquals("[screen] text \"MINECRAFT\" 186,30 #FFFFFFFF", log.get(log.size() - 1));
        } finally {
            // Rejoins so later tests have a player in the world.
            GameHarness.run("join");
        }
    }

    @Test
    void introShowsOncePerSessionAndNotWhenDisabled() {
        GameHarness.joined();
        HorrorIntroBootstrap.resetSessionFlag();
        try {
            C.introEnabled.set(false);
            assertTrue(open(new TitleScreen()).contains("[screen] opened TitleScreen"));
            C.introEnabled.set(true);
            assertTrue(open(new TitleScreen()).contains("[screen] opened HorrorIntroScreen"));
            assertTrue(open(new TitleScreen()).contains("[screen] opened TitleScreen"));
        } finally {
            C.introEnabled.set(true);
            MC.m_91152_(null);
        }
    }

    @Test
    void slidesIgnoreInputForTheirFirst35TicksAndStepOnClickOrTheirKeys() {
        GameHarness.joined();
        try {
            open(new HorrorIntroScreen(null));
            List<String> early = GameHarness.run("click 1 1", "click 1 1", "tick 34", "press a", "press enter", "screen");
            assertTrue(has(early, "text \"Warning\""), early.toString());
            assertFalse(has(early, "Click or press a key to continue"), early.toString());
            List<String> otherKey = GameHarness.run("tick 1", "press a", "screen");
            assertTrue(has(otherKey, "text \"Warning\""), otherKey.toString());
            List<String> enter = GameHarness.run("press enter", "screen");
            assertTrue(has(enter, "text \"The Pale Guide\""), enter.toString());
        } finally {
            MC.m_91152_(null);
        }
    }

    @Test
    void configScreenSavesTheKeyWhileDoneDoesNotAndReplaysTheIntro() throws Exception {
        GameHarness.joined();
        String key = C.listeningPresenceAiApiKey.get();
        // An empty key makes the typed "sk-test" the whole value.
        C.listeningPresenceAiApiKey.set("");
        try {
            List<String> log = GameHarness.run("open config", "click 100 80", "type sk-test", "click 60 185", "screen");
            assertTrue(log.contains("[screen] opened ModListScreen") && log.contains("[screen] opened HorrorCommandsScreen"), log.toString());
            for (String part : List.of("button [AI replies: ", "editbox [sk-test] 53,76", "editbox [openai]", "editbox [https://",
                    "button [Save]", "button [Done]", "button [Replay intro]", "text \"Saved.\""))
                assertTrue(has(log, part), part + " in " + log);
            assertTrue(Files.readString(Path.of("config", "horrormod-common.toml")).contains("aiApiKey = \"sk-test\""));
            log = GameHarness.run("open config", "click 100 80", "type -more", "click 300 185", "screen");
            assertEquals("sk-test", C.listeningPresenceAiApiKey.get());
            assertTrue(log.contains("[screen] screen ModListScreen"), log.toString());
            assertTrue(GameHarness.run("open config", "click 60 215").contains("[screen] opened HorrorIntroScreen"));
        } finally {
            C.listeningPresenceAiApiKey.set(key);
            MC.m_91152_(null);
        }
    }

    @Test
    void saveTurnsTheToggleAndFallsBackToTheDefaultModelAndUrlWhenBlank() {
        GameHarness.joined();
        boolean enabled = C.listeningPresenceAiEnabled.get();
        String model = C.listeningPresenceAiModel.get(), url = C.listeningPresenceAiBaseUrl.get();
        C.listeningPresenceAiEnabled.set(true);
        C.listeningPresenceAiModel.set("gpt-x");
        C.listeningPresenceAiBaseUrl.set("http://x");
        try {
            List<String> lines = new ArrayList<>(List.of("open config", "click 100 55", "click 100 116"));
            lines.addAll(Collections.nCopies(5, "press backspace"));
            lines.add("click 100 152");
            lines.addAll(Collections.nCopies(8, "press backspace"));
            lines.add("click 60 185");
            GameHarness.run(lines.toArray(String[]::new));
            assertFalse(C.listeningPresenceAiEnabled.get());
            assertEquals("openai", C.listeningPresenceAiModel.get());
            assertEquals("https://gen.pollinations.ai/v1/chat/completions", C.listeningPresenceAiBaseUrl.get());
        } finally {
            C.listeningPresenceAiEnabled.set(enabled);
            C.listeningPresenceAiModel.set(model);
            C.listeningPresenceAiBaseUrl.set(url);
            MC.m_91152_(null);
        }
    }

    /**
     * Empties the ring slot on server and client, the cursor, and inventory slots 9 and 10, the
     * slots the ring tests fill.
     */
    private static void clearRingSlot() {
        RingSlotData.set(Main.player, ItemStack.f_41583_);
        ClientRingSlots.clear();
        Main.player.f_36096_.m_142503_(ItemStack.f_41583_);
        Main.player.m_150109_().m_6836_(9, ItemStack.f_41583_);
        Main.player.m_150109_().m_6836_(10, ItemStack.f_41583_);
    }

    @Test
    void ringSlotBesideTheInventoryShowsThePlacedRingWithItsTooltip() {
        GameHarness.joined();
        clearRingSlot();
        Main.player.m_150109_().m_6836_(9, new ItemStack(ModItems.RESONANCE_RING.get()));
        try {
            List<String> log = GameHarness.run("tick", "open inventory", "click 134 122", "click 110 50", "tick 2", "screen");
            assertTrue(log.contains("[screen] item horrormod:resonance_ring x1 104,46"), log.toString());
            assertTrue(log.contains("[screen] tooltip horrormod:resonance_ring x1 110,50 \"Resonance Ring\""), log.toString());
        } finally {
            clearRingSlot();
            MC.m_91152_(null);
        }
    }

    @Test
    void emptyRingSlotShowsAFadedHintAndLeavesAnotherCarriedItemToTheGame() {
        GameHarness.joined();
        clearRingSlot();
        Main.player.m_150109_().m_6836_(10, new ItemStack(Items.f_42000_));
        try {
            List<String> log = GameHarness.run("tick", "open inventory", "click 152 122", "click 110 50", "tick 2", "screen");
            assertFalse(has(log, "ClickRingSlotPacket"), log.toString());
            assertTrue(log.contains("[screen] item horrormod:resonance_ring x1 104,46 tint 1.00,1.00,1.00,0.25"), log.toString());
            assertFalse(has(log, "tooltip"), log.toString());
        } finally {
            clearRingSlot();
            MC.m_91152_(null);
        }
    }
}
