/*
 * Checks what the client draws, prints and plays for each horror effect by scripting a GameHarness
 * session and searching its log lines. Most tests send a "/horrormod test" command or call a
 * client class directly, advance ticks, ask for a "hud" dump and match exact lines. Tests that
 * change the held item, game mode or mount restore them in finally blocks, so the next test starts
 * from the usual state.
 */
package com.calmevik.horrormod;

import static com.calmevik.horrormod.ScreensTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.client.BlindSpotClient;
import com.calmevik.horrormod.client.CameraNudgeClient;
import com.calmevik.horrormod.client.CompassGlitchClient;
import com.calmevik.horrormod.client.FakeAdvancementClient;
import com.calmevik.horrormod.client.FakeDeathClient;
import com.calmevik.horrormod.client.TreeWatcherJumpscareClient;
import com.calmevik.horrormod.network.ModNetwork;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** J1-J13: what the client shows for each packet, and the fade and level rules behind it. */
class ClientEffectsTest {
    /**
     * Makes sure the harness has joined before the lines run, so any test can run on its own.
     */
    private static List<String> run(String... lines) {
        GameHarness.joined();
        return GameHarness.run(lines);
    }

    /**
     * Counts exact matches only, which lets a test check that an effect fired once, not merely at
     * least once.
     */
    private static long count(List<String> log, String line) {
        return log.stream().filter(line::equals).count();
    }

    /**
     * Replaces whatever stack is in the selected hotbar slot.
     */
    private static void hold(ItemStack stack) {
        GameHarness.joined();
        Main.player.m_150109_().m_6836_(Main.player.m_150109_().selected, stack);
    }

    /**
     * Pitch is reset too, so the nudge tests start from a level view with the given yaw.
     */
    private static void turnTo(float yaw) {
        GameHarness.joined();
        Main.player.m_146922_(yaw);
        Main.player.m_146926_(0f);
    }

    @Test
    void whisperOverlayShowsTheTranslatedWhisper() {
        List<String> log = run("/horrormod test whisper", "tick", "hud");
        assertTrue(has(log, "[hud] text \"behind you\""), log.toString());
    }

    @Test
    void compassSpinsTheViewAndShowsItsLineWhileHeld() {
        hold(new ItemStack(Items.f_42522_));
        try {
            List<String> log = run("/horrormod test compass", "tick", "hud");
            assertTrue(has(log, "[hud] text \"The compass cannot decide\""), log.toString());
            assertFalse(has(log, "roll 0.00"), log.toString());
        } finally {
            CompassGlitchClient.setActive(false);
            hold(ItemStack.f_41583_);
        }
    }

    @Test
    void gazeGlitchFramesTheViewRed() {
        List<String> log = run("/horrormod test gaze", "tick", "hud");
        assertTrue(log.contains("[hud] fill 0,0..427,14 #5A200808"), log.toString());
    }

    @Test
    void jumpscareDrawsTheTreeWatcherFace() {
        GameHarness.joined();
        ModNetwork.sendTreeWatcherJumpscare(Main.player, 30);
        List<String> log = run("tick", "hud");
        assertTrue(has(log, "[hud] blit horrormod:textures/misc/tree_watcher_jumpscare.png 0,0 427x240"), log.toString());
    }

    @Test
    void cameraNudgeTurnsThePlayerInEqualStepsOverEightTicks() {
        // Totals of 5 yaw and -1 pitch spread over eight ticks come to 0.625 yaw per tick, so yaw
        // reads 2.5 after 4 ticks and 5 once all ticks have passed.
        turnTo(0f);
        run("/horrormod test breath", "tick 4");
        assertEquals(2.5f, Main.player.m_146908_(), 1e-3);
        run("tick 6");
        assertEquals(5f, Main.player.m_146908_(), 1e-3);
        assertEquals(-1f, Main.player.m_146909_(), 1e-3);
    }

    @Test
    void aNewNudgeDropsWhatIsLeftOfTheLastOne() {
        turnTo(0f);
        run("tick");
        CameraNudgeClient.nudge(8f, 0f);
        run("tick 4");
        // The first nudge moves 1 per tick, so yaw is 4 here. The -8 nudge replaces the 4 still
        // left, and yaw lands at 4 - 8 = -4 rather than 0.
        CameraNudgeClient.nudge(-8f, 0f);
        run("tick 8");
        assertEquals(-4f, Main.player.m_146908_(), 1e-3);
    }

    @Test
    void chatGlitchLineReachesTheChatOnce() {
        List<String> log = run("/horrormod test chat_echo", "tick");
        assertEquals(1, count(log, "[chat] hello?"), log.toString());
    }

    @Test
    void itemPoseTwistsTheHeldHand() {
        hold(ItemStack.f_41583_);
        List<String> log = run("/horrormod test item_pose", "tick", "hud");
        assertTrue(log.contains("[hud] hand main empty drawn, rotation x -29.3 y 48.8 z 78.0"), log.toString());
    }

    @Test
    void blindSpotDrawsTheDarkFrame() {
        List<String> log = run("/horrormod test blind_spot", "tick", "hud");
        assertTrue(log.contains("[hud] fill 0,0..427,36 #8C000000"), log.toString());
    }

    @Test
    void fakeAdvancementToastShowsItsTitle() {
        List<String> log = run("/horrormod test fake_advancement", "tick 10", "hud");
        assertTrue(has(log, "[hud] text \"Advancement Made!\"") && has(log, "[hud] text \"You Are Not Alone\""), log.toString());
    }

    @Test
    void fakeDeathLineIsRetractedOnce() {
        List<String> log = run("/horrormod test fake_death", "tick 36");
        assertEquals(1, count(log, "[chat] Player was watched"), log.toString());
        assertEquals(1, count(log, "[chat] ...no. Not yet."), log.toString());
        // The retraction has to come after the death line, not merely appear.
        assertTrue(log.indexOf("[chat] Player was watched") < log.indexOf("[chat] ...no. Not yet."));
    }

    @Test
    void aSecondDeathLineRestartsTheRetractCountdown() {
        GameHarness.joined();
        // Left alone, the first line would retract within 36 ticks, that is 16 ticks after the
        // second show. No retraction within 35 ticks of "two" shows that countdown was dropped and
        // restarted, and the single retraction arrives by 75.
        FakeDeathClient.show("one");
        run("tick 20");
        FakeDeathClient.show("two");
        assertFalse(run("tick 35").contains("[chat] ...no. Not yet."));
        assertEquals(1, count(run("tick 40"), "[chat] ...no. Not yet."));
    }

    @Test
    void minePressureMutesAmbientThenKnocksBehind() {
        List<String> log = run("/horrormod test mine_pressure", "tick 50");
        assertTrue(has(log, "minecraft:ambient.underwater.enter ambient 0.45 0.55") && has(log, "(heard at 0.022)"), log.toString());
        assertTrue(has(log, "[sound] minecraft:block.stone.hit blocks"), log.toString());
        assertTrue(has(log, "[sound] minecraft:ambient.underwater.exit"), log.toString());
        // The ambient volume must be back at 1 after the effect, so the mute does not stick.
        assertEquals(1f, Minecraft.m_91087_().f_91066_.m_92147_(SoundSource.AMBIENT));
    }

    @Test
    void vehicleGlitchInvertsTheRideControls() {
        List<String> spawned = run("/summon minecraft:boat 3 64 3");
        // The boat's entity id is cut from the spawn log line with a regex and passed to the ride
        // command.
        String boat = spawned.stream().filter(l -> l.startsWith("[entity] spawned minecraft:boat #")).findFirst().orElseThrow()
                .replaceAll(".*#(\\d+).*", "$1");
        try {
            List<String> log = run("ride " + boat, "key w down", "tick", "hud", "/horrormod test vehicle_glitch", "tick", "hud");
            // With W held, the input reads forward 1.0 before the glitch and -1.0 after it.
            assertTrue(log.contains("[hud] riding, input forward 1.0 left 0.0"), log.toString());
            assertTrue(log.contains("[hud] riding, input forward -1.0 left 0.0"), log.toString());
        } finally {
            // Releases the key, dismounts and kills the boat, so later tests start on foot with no
            // boat around.
            run("key w up", "dismount", "/kill " + boat);
        }
    }

    @Test
    void nightAtmosphereDarkensTheFogAndFramesTheView() {
        List<String> log = run("/gamemode survival", "/time set 18000", "tick", "hud");
        assertTrue(log.contains("[hud] fog near 149.0 far 139.2 colour 0.061 0.075 0.109"), log.toString());
        assertTrue(log.contains("[hud] fill 0,0..427,20 #2C000000"), log.toString());
    }

    @Test
    void atmosphereFollowsTheNightBlendAndSkipsCreative() {
        try {
            // At time 13000 the frame alpha is 0x16, exactly half the 0x2C seen at 18000; at 6000,
            // or in creative, no frame is drawn.
            assertTrue(run("/time set 13000", "tick", "hud").contains("[hud] fill 0,0..427,20 #16000000"));
            assertFalse(has(run("/time set 6000", "tick", "hud"), "fill 0,0..427,20 "));
            assertFalse(has(run("/time set 18000", "/gamemode creative", "tick", "hud"), "fill 0,0..427,20 "));
        } finally {
            run("/gamemode survival");
        }
    }

    @Test
    void overlaysFadeOverTheirLastTicks() {
        GameHarness.joined();
        // With 20 ticks left the blind spot is close to its full 36-high, 0x8C frame (34 high,
        // 0x85). With 0 left it drops to 18 and 0x3F, and nine more ticks remove it.
        BlindSpotClient.trigger(20);
        assertTrue(run("tick", "hud").contains("[hud] fill 0,0..427,34 #85000000"));
        BlindSpotClient.trigger(0);
        assertTrue(run("tick", "hud").contains("[hud] fill 0,0..427,18 #3F000000"));
        assertFalse(has(run("tick 9", "hud"), "fill 0,0..427,18 "));
        // The toast fades in (0x3C on its first tick), reaches 0x85 after 60 ticks and is gone 10
        // ticks later.
        FakeAdvancementClient.show();
        assertTrue(run("tick", "hud").contains("[hud] fill 133,12..293,44 #3C101010"));
        assertTrue(run("tick 59", "hud").contains("[hud] fill 133,12..293,44 #85101010"));
        assertFalse(has(run("tick 10", "hud"), "fill 133,12..293,44"));
        // Triggered with 0 left, the jumpscare is half faded after 8 ticks: tint alpha 0.50 and a
        // 0xA5 backdrop.
        TreeWatcherJumpscareClient.trigger(0);
        List<String> log = run("tick 8", "hud");
        assertTrue(log.contains("[hud] fill 0,0..427,240 #A5000000"), log.toString());
        assertTrue(has(log, "tree_watcher_jumpscare.png 0,0 427x240 uv 0,0 256x256 of 256x256 tint 1.00,1.00,1.00,0.50"), log.toString());
    }

    @Test
    void gazeLevelsWarnThenFlashAndClear() {
        // Lets effects from earlier tests run out before the gaze checks begin.
        run("tick 40");
        ModNetwork.sendGazeGlitch(Main.player, 1);
        // Level 1 only warns with a faint 0x23 frame, fainter than the 0x5A of level 7, and clears
        // within 40 ticks. Level 7 adds a full-screen white flash and clears within 34 more ticks.
        assertTrue(run("tick", "hud").contains("[hud] fill 0,0..427,14 #23200808"));
        assertFalse(has(run("tick 40", "hud"), "200808"));
        ModNetwork.sendGazeGlitch(Main.player, 7);
        List<String> log = run("tick 2", "hud");
        assertTrue(log.contains("[hud] fill 0,0..427,14 #5A200808") && log.contains("[hud] fill 0,0..427,240 #40FFFFFF"), log.toString());
        assertFalse(has(run("tick 34", "hud"), "200808"));
    }
}
