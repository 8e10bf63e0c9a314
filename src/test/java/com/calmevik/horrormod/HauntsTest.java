/*
 * Triggers each haunt through the normal tick path and checks the lines it logs. at(spot) puts the
 * player alone at night on a spot of its own and turns off eight haunts. The test then raises one
 * haunt's chance through set, and until or untilAll tick one at a time, holding the clock inside
 * the night window, until the expected line shows. set records each config value's value from
 * before its first change in SAVED, and restore writes them all back after every test, so no
 * test's config leaks into the next. x and z hold the current spot, and pos formats a position
 * next to it the way sound lines print it.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.HauntTiming;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.GameLog;

/** D1-D27: each haunt started the natural way (its chance at the minimum, night), seen in the log. */
class HauntsTest {
    /**
     * Insertion order is kept, and putIfAbsent stores only the value from before the first change,
     * so setting the same value twice in one test still restores the original.
     */
    private static final Map<ForgeConfigSpec.ConfigValue<Object>, Object> SAVED = new LinkedHashMap<>();
    static int x, z;

    /** The player alone on its own spot (0-19 on a ring around spawn, 20-29 on an inner one): survival, empty hands, cooldowns cleared, night. */
    static List<String> at(int spot, String... lines) {
        GameHarness.joined();
        HorrorConfig.Common c = HorrorConfig.COMMON;
        for (ForgeConfigSpec.BooleanValue off : List.of(c.liminalVisitEnabled, c.inventoryShiftEnabled, c.unsafeSleepEnabled,
                c.stalkerEnabled, c.treeWatcherEnabled, c.hauntGlitchesEnabled, c.gazeTrapEnabled, c.lightFlickerEnabled)) set(off, false);
        // Spots 0 to 19 sit on a ring of radius 110 at 18-degree steps and spots 20 to 29 on a
        // ring of radius 70 at 36-degree steps: spot 5 is at angle pi/2, x 0, z 110, and spot 20
        // is x 70, z 0.
        double r = spot < 20 ? 110 : 70, angle = spot < 20 ? spot * Math.PI / 10 : (spot - 20) * Math.PI / 5;
        x = (int) Math.round(r * Math.cos(angle));
        z = (int) Math.round(r * Math.sin(angle));
        Main.player.m_150109_().m_6211_();
        Main.player.setHealth(20);
        // wake and dismount undo sleeping or riding left by an earlier test; time 14000 starts the
        // night.
        List<String> all = new ArrayList<>(List.of("wake", "dismount", "/gamemode survival", "/tp " + (x + 0.5) + " 64 " + (z + 0.5) + " 0 0",
                "hold 0", "/horrormod test clear", "/horrormod test clear_cd", "/time set 14000"));
        all.addAll(Arrays.asList(lines));
        return GameHarness.run(all.toArray(new String[0]));
    }

    /** Sets a config value for this test; restoreConfig puts back what it was before. */
    @SuppressWarnings("unchecked")
    static <T> void set(ForgeConfigSpec.ConfigValue<T> value, T to) {
        SAVED.putIfAbsent((ForgeConfigSpec.ConfigValue<Object>) value, value.get());
        value.set(to);
    }

    @AfterEach
    void restore() {
        restoreConfig();
    }

    static void restoreConfig() {
        SAVED.forEach(ForgeConfigSpec.ConfigValue::set);
        SAVED.clear();
    }

    /** Ticks one at a time at night (at most maxTicks) until a line holds one of the texts. */
    static List<String> until(int maxTicks, String... any) {
        GameLog.clear();
        for (int t = 0; t < maxTicks && !has(GameLog.lines(), any); t++) {
            // The time of day is kept between 14000 and 21900: a value outside it, such as 21901
            // or 1000, is set back to 14000 before the next tick, so a long wait never runs into
            // day.
            long time = Main.overworld.m_46468_() % 24000L;
            if (time < 14000L || time > 21900L) Main.handle("/time set 14000");
            Main.handle("tick");
        }
        return GameLog.lines();
    }

    /** Ticks at night until every text has shown (at most maxTicks); the whole log meanwhile. */
    static List<String> untilAll(int maxTicks, String... all) {
        List<String> log = new ArrayList<>();
        // A text already seen in an earlier part of the log is skipped; each until clears GameLog
        // and gets its own maxTicks, so the whole wait can reach maxTicks times the number of
        // texts.
        for (String text : all) if (!has(log, text)) log.addAll(until(maxTicks, text));
        return log;
    }

    static boolean has(List<String> log, String... any) {
        for (String line : log) for (String text : any) if (line.contains(text)) return true;
        return false;
    }

    static void seen(List<String> log, String... all) {
        // On failure only the last 40 log lines are shown, which keeps long waits readable.
        for (String text : all) assertTrue(has(log, text), text + " missing in " + log.subList(Math.max(0, log.size() - 40), log.size()));
    }

    static String pos(int dx, int dy, int dz) {
        // Locale.ROOT keeps a dot as the decimal mark; the block centre adds 0.5 and y starts at
        // 64.5, so pos(2, 0, 0) at x 110, z 0 gives "@ 112.5 64.5 0.5".
        return String.format(Locale.ROOT, "@ %.1f %.1f %.1f", x + dx + 0.5, 64.5 + dy, z + dz + 0.5);
    }

    static String whisper(String key) {
        return "WhisperPacket[key=whisper.horrormod." + key + "]";
    }

    @Test
    void armorStandGazeTurnsTheHeadAndRestoresIt() {
        // The stand is summoned 3 blocks east before the chance is raised, and its id is cut from
        // the Summoned line with a regex so it can be killed at the end.
        String id = at(0, "/summon minecraft:armor_stand ~3 ~ ~").stream().filter(l -> l.contains("Summoned"))
                .findFirst().orElseThrow().replaceAll(".*id (\\d+)\\).*", "$1");
        set(HorrorConfig.COMMON.armorStandGazeChance, 3);
        seen(until(3000, whisper("armor_stand")), whisper("armor_stand"));
        // While the gaze lasts no head reads all zero; 45 ticks later the head is back at 0.0 0.0
        // 0.0.
        assertFalse(has(GameHarness.run("entities 4"), "head 0.0 0.0 0.0"));
        seen(GameHarness.run("tick 45", "entities 4"), "head 0.0 0.0 0.0");
        GameHarness.run("/kill " + id);
    }

    @Test
    void barrelBreathSoundsAtTheClosedBarrel() {
        at(1, "/setblock ~2 ~ ~ barrel");
        set(HorrorConfig.COMMON.barrelBreathChance, 3);
        seen(until(4000, whisper("barrel_breath")), "block.sculk.place blocks 0.15 0.50 " + pos(2, 0, 0));
    }

    @Test
    void blindSpotBreathAndBiomeSoundsAtNight() {
        at(2);
        set(HorrorConfig.COMMON.blindSpotChance, 3);
        set(HorrorConfig.COMMON.breathBehindChance, 3);
        set(HorrorConfig.COMMON.wrongBiomeSoundChance, 3);
        List<String> log = untilAll(4000, "BlindSpotPacket", whisper("breath_behind"), "whisper.horrormod.wrong_");
        seen(log, whisper("blind_spot"), "horrormod:static ambient 0.20 0.50");
        seen(log, "CameraNudgePacket", "entity.phantom.ambient ambient 0.20 0.45");
        seen(log, "minecraft:ambient.");
    }

    @Test
    void brokenGlassSometimesLeavesAMirrorShard() {
        at(3);
        List<String> log = List.of();
        // The shard is a chance on each broken pane, so glass is set and broken up to 40 times
        // until the mirror whisper appears.
        for (int i = 0; i < 40 && !has(log, whisper("broken_mirror")); i++) log = GameHarness.run("/setblock ~1 ~ ~ glass", "break ~1 ~ ~");
        seen(log, whisper("broken_mirror"), "GazeGlitchPacket[intensity=1]", "horrormod:static blocks 0.40 0.80");
    }

    @Test
    void doorGapAndKnockAtTheClosedDoor() {
        at(4, "/setblock ~3 ~ ~ oak_door[half=lower]", "/setblock ~3 ~1 ~ oak_door[half=upper]");
        set(HorrorConfig.COMMON.doorGapChance, 3);
        set(HorrorConfig.COMMON.doorKnockChance, 3);
        List<String> log = untilAll(4000, whisper("door_gap"), whisper("door_knock"));
        // The particle line prints y 64.1 rather than the 64.5 pos gives, hence the replace.
        seen(log, "minecraft:end_rod x6 " + pos(3, 0, 0).replace("64.5", "64.1"));
        seen(log, "entity.zombie.attack_wooden_door blocks 0.45 1.35 " + pos(3, 0, 0));
    }

    @Test
    void echoChatFakeAdvancementAndDeathLine() {
        at(5);
        set(HorrorConfig.COMMON.echoChatChance, 1);
        set(HorrorConfig.COMMON.fakeAdvancementChance, 5);
        set(HorrorConfig.COMMON.fakeDeathMessageChance, 5);
        // The echo comes back lowercased: Are You There is sent, are you there is shown.
        seen(GameHarness.run("say Are You There"), "ChatGlitchPacket[text=are you there]", whisper("echo_chat"));
        List<String> log = untilAll(8000, "FakeAdvancementPacket", "FakeDeathPacket[line=Player ");
        seen(log, whisper("fake_advancement"));
        seen(log, whisper("fake_death"));
    }

    @Test
    void furnaceSmellAtTheLitFurnace() {
        at(6, "/setblock ~-2 ~ ~ furnace[lit=true]");
        set(HorrorConfig.COMMON.furnaceSmellChance, 3);
        seen(until(4000, whisper("furnace_smell")), "block.sculk.break blocks 0.35 0.50 " + pos(-2, 0, 0));
    }

    @Test
    void ghostPlateClicksAndClicksOff() {
        at(7, "/setblock ~ ~ ~2 stone_pressure_plate");
        set(HorrorConfig.COMMON.ghostPlateChance, 3);
        seen(until(4000, whisper("ghost_plate")), "click_on blocks 0.55 0.85 " + pos(0, 0, 2));
        seen(GameHarness.run("tick 8"), "click_off blocks 0.40 0.90 " + pos(0, 0, 2));
    }

    @Test
    void hauntGlitchOpensTheDoorAndEmptiesTheChestThenUndoes() {
        at(8, "/setblock ~3 ~ ~ oak_door[half=lower]", "/setblock ~3 ~1 ~ oak_door[half=upper]");
        set(HorrorConfig.COMMON.hauntGlitchesEnabled, true);
        set(HorrorConfig.COMMON.hauntGlitchChance, 5);
        String open = "wooden_door.open blocks 0.70 0.85 " + pos(3, 0, 0), emptied = "chest.close blocks 0.40 0.60 " + pos(-3, 0, 0);
        // The open door must be shut again within 100 ticks; then the door is removed and a chest
        // with 3 items in slot 4 is placed, emptied by the haunt and, after 60 ticks, given back
        // its 3 items in slot 4.
        seen(until(20000, open), open);
        seen(GameHarness.run("tick 100", "blocks ~3 ~ ~ ~3 ~ ~"), "wooden_door.close blocks 0.55 0.90 " + pos(3, 0, 0), "open=false");
        GameHarness.run("/setblock ~3 ~ ~ air", "/setblock ~-3 ~ ~ chest{Items:[{Slot:4b,id:\"minecraft:bread\",Count:3b}]}",
                "/horrormod test clear_cd");
        seen(until(20000, emptied), emptied);
        assertFalse(has(GameHarness.run("blocks ~-3 ~ ~ ~-3 ~ ~"), "bread"));
        seen(GameHarness.run("tick 60", "blocks ~-3 ~ ~ ~-3 ~ ~"), "chest.open blocks 0.25 1.20", "[4: 3 minecraft:bread]");
    }

    @Test
    void inventoryShiftMovesAndPutsBackAlsoOnLogout() {
        at(9, "/give minecraft:compass");
        set(HorrorConfig.COMMON.inventoryShiftEnabled, true);
        set(HorrorConfig.COMMON.inventoryShiftChance, 5);
        // Up to 60000 ticks are allowed; the compass leaves slot 0 and is back there 60 ticks
        // later.
        seen(until(60000, whisper("inventory")), "horrormod:static players 0.25 1.40");
        assertFalse(has(GameHarness.run("inv"), "slot 0: 1 minecraft:compass"));
        seen(GameHarness.run("tick 60", "inv"), "horrormod:static players 0.15 0.80", "slot 0: 1 minecraft:compass");
        GameHarness.run("/horrormod test clear_cd");
        // A second shift is started and the player leaves before it ends; the put-back sound on
        // leave shows logout restores the slot, and join brings the player back for later tests.
        until(60000, whisper("inventory"));
        seen(GameHarness.run("leave"), "horrormod:static players 0.15 0.80");
        GameHarness.run("join");
    }

    @Test
    void heldItemWhisperPoseAndTorchFlicker() {
        at(10, "/give minecraft:torch");
        set(HorrorConfig.COMMON.inventoryWhisperChance, 5);
        set(HorrorConfig.COMMON.itemPoseGlitchChance, 3);
        set(HorrorConfig.COMMON.lightFlickerEnabled, true);
        set(HorrorConfig.COMMON.lightFlickerChance, 3);
        List<String> log = untilAll(4000, whisper("item_light"), "ItemPoseGlitchPacket", whisper("light_flicker"));
        seen(log, whisper("item_pose"));
        seen(log, "[effect] minecraft:darkness 35");
    }

    @Test
    void lightFlickerPutsOutAPlacedTorchAndRelightsIt() {
        at(11, "/setblock ~2 ~ ~2 torch");
        set(HorrorConfig.COMMON.lightFlickerEnabled, true);
        set(HorrorConfig.COMMON.lightFlickerChance, 3);
        seen(until(4000, "block.fire.extinguish blocks"), whisper("light_flicker"));
        seen(GameHarness.run("blocks ~2 ~ ~2 ~2 ~ ~2"), "0 non-air of 1");
        seen(GameHarness.run("tick 25", "blocks ~2 ~ ~2 ~2 ~ ~2"), "item.firecharge.use blocks 0.25 1.40 " + pos(2, 0, 2), "minecraft:torch");
    }

    @Test
    void jukeboxWithARecordGlitches() {
        at(12, "/setblock ~ ~ ~-2 jukebox[has_record=true]");
        set(HorrorConfig.COMMON.jukeboxGlitchChance, 3);
        seen(until(4000, whisper("jukebox")), "horrormod:static records 0.85 0.70 " + pos(0, 0, -2), "GazeGlitchPacket[intensity=1]");
    }

    @Test
    void minePressureInATightTunnelWithAPickaxe() {
        at(13, "/setblock ~ 50 ~ air", "/setblock ~ 51 ~ air", "/tp ~ 50 ~", "/give minecraft:iron_pickaxe");
        set(HorrorConfig.COMMON.minePressureChance, 3);
        seen(until(4000, "MinePressurePacket"), whisper("mine_pressure"));
    }

    @Test
    void signShowsThePlayersNameThenItsOwnText() {
        at(14, "/setblock ~2 ~ ~ oak_sign{front_text:{messages:[\"keep\",\"out\",\"\",\"\"]}}");
        set(HorrorConfig.COMMON.signNameGlitchChance, 5);
        seen(until(8000, whisper("sign_name")), "horrormod:static blocks 0.30 1.20 " + pos(2, 0, 0));
        seen(GameHarness.run("blocks ~2 ~ ~ ~2 ~ ~"), "text \"\" | \"Player\"");
        seen(GameHarness.run("tick 50", "blocks ~2 ~ ~ ~2 ~ ~"), "text \"keep\" | \"out\"");
        List<ServerPlayer> others = new ArrayList<>(); // more players by the sign: two may glitch it on one tick
        for (int i = 0; i < 3; i++) {
            others.add(new ServerPlayer(Main.server, Main.overworld, new GameProfile(UUID.randomUUID(), "Other" + i)));
            others.get(i).m_6021_(x + 0.5, 64, z + 0.5);
            Main.overworld.addNewPlayer(others.get(i));
        }
        for (int i = 0; i < 40; i++) {
            others.forEach(HauntTiming::clear);
            // Each of the 40 rounds clears the other players' haunt timings and the cooldowns and
            // waits 180 ticks at night; after they are removed, 50 ticks must bring the sign back
            // to its own text.
            GameHarness.run("/horrormod test clear_cd", "/time set 14000", "tick 180");
        }
        others.forEach(Main.overworld::removePlayer);
        seen(GameHarness.run("tick 50", "blocks ~2 ~ ~ ~2 ~ ~"), "text \"keep\" | \"out\"");
    }

    @Test
    void underBedSoundsWhileAsleep() {
        at(15, "/setblock ~1 ~ ~ red_bed");
        set(HorrorConfig.COMMON.underBedSoundChance, 2);
        String bed = (x + 1) + " 64 " + z;
        List<String> log = List.of();
        // Up to 30 nights: the player sleeps at time 18000 and 113 ticks pass, long enough for the
        // night to be skipped, until the under-bed whisper shows.
        for (int i = 0; i < 30 && !has(log, whisper("under_bed")); i++) log = GameHarness.run("/time set 18000", "sleep " + bed, "tick 113");
        seen(log, whisper("under_bed"), "[sleep] the night is skipped");
    }

    @Test
    void unsafeSleepDeniesTheBedWakesAndWhispers() {
        at(16, "/setblock ~1 ~ ~ red_bed");
        String sleep = "sleep " + (x + 1) + " 64 " + z;
        set(HorrorConfig.COMMON.unsafeSleepEnabled, true);
        set(HorrorConfig.COMMON.unsafeSleepChance, 3);
        List<String> denied = List.of(), woken = List.of(), watched = List.of();
        // Three phases, each up to 40 tries with cooldowns cleared: the bed is refused with
        // darkness, then the player is woken after lying down, then a wake gives the watched-sleep
        // whisper with footsteps.
        for (int i = 0; i < 40 && !has(denied, "[actionbar] You may not rest now"); i++) {
            denied = GameHarness.run("/horrormod test clear_cd", "/time set 18000", sleep);
        }
        seen(denied, whisper("not_safe"), "[effect] minecraft:darkness 100");
        for (int i = 0; i < 40 && !has(woken, "[wake]"); i++) woken = GameHarness.run("/horrormod test clear_cd", sleep, "tick");
        seen(woken, whisper("not_safe"), "[wake] Player left the bed");
        for (int i = 0; i < 40 && !has(watched, whisper("watched_sleep")); i++) {
            watched = GameHarness.run("/horrormod test clear_cd", sleep, "wake");
        }
        seen(watched, "horrormod:footsteps ambient 0.45 0.75");
    }

    @Test
    void vehicleGlitchWhileRidingABoat() {
        String id = at(17, "/summon minecraft:boat ~ ~ ~").stream().filter(l -> l.contains("Summoned"))
                .findFirst().orElseThrow().replaceAll(".*id (\\d+)\\).*", "$1");
        set(HorrorConfig.COMMON.vehicleGlitchChance, 3);
        GameHarness.run("ride " + id);
        seen(until(4000, "VehicleGlitchPacket"), whisper("vehicle_glitch"));
        GameHarness.run("dismount", "/kill " + id);
    }

    @Test
    void wrongStructureMovesATorchOrRaisesAPhantomDoorAndReverts() {
        at(18, "/setblock ~3 ~ ~3 torch");
        set(HorrorConfig.COMMON.wrongStructureChance, 3);
        List<String> torch = turnUntil("block.wood.place blocks 0.35 0.70");
        seen(GameHarness.run("blocks ~2 ~ ~2 ~4 ~ ~4"), "1 non-air");
        assertFalse(has(GameHarness.run("blocks ~3 ~ ~3 ~3 ~ ~3"), "torch"), torch.toString());
        seen(GameHarness.run("tick 100", "blocks ~3 ~ ~3 ~3 ~ ~3"), "minecraft:torch");
        // Each round waits for a new move, then samples four more turns before checking that the
        // torch stands at its place again after 100 ticks.
        for (int i = 0; i < 8; i++) { // cooldowns cleared: the moved torch may be picked again before its revert
            turnUntil("block.wood.place blocks 0.35 0.70");
            for (int t = 0; t < 4; t++) GameHarness.run("/horrormod test clear_cd", "turn " + (t % 2 * 180) + " 0", "tick 20");
            seen(GameHarness.run("tick 100", "blocks ~3 ~ ~3 ~3 ~ ~3"), "minecraft:torch");
        }
        GameHarness.run("/horrormod test clear_cd");
        turnUntil("block.wooden_door.close blocks 0.40 0.60");
        seen(GameHarness.run("blocks ~-3 ~ ~-3 ~3 ~1 ~3"), "oak_door[facing=", "half=upper");
        // After turnUntil the yaw is 0 or 180; if m_146908_ returns 0 the door is looked for 2
        // blocks ahead at ~2 on z, otherwise at ~-2.
        String ahead = Main.player.m_146908_() == 0 ? "~2" : "~-2";
        seen(GameHarness.run("blocks ~ ~ " + ahead + " ~ ~ " + ahead), "oak_door[facing=");
        // Eighty ticks later no door is left anywhere in the box around the player.
        assertFalse(has(GameHarness.run("tick 80", "blocks ~-3 ~ ~-3 ~3 ~1 ~3"), "oak_door"));
    }

    /** Sharp turns sampled every 20 ticks until the text shows. */
    static List<String> turnUntil(String text) {
        List<String> log = List.of();
        // The yaw alternates between 0 and 180 every 20 ticks, up to 100 turns, and cooldowns are
        // cleared each time so the haunt may fire on any turn.
        for (int i = 0; i < 100 && !has(log, text); i++) log = GameHarness.run("/horrormod test clear_cd", "turn " + (i % 2 * 180) + " 0", "tick 20");
        seen(log, text);
        return log;
    }

    @Test
    void pendingUndosFlushOnServerStopAndLevelUnload() {
        at(19, "/setblock ~2 ~ ~2 torch");
        set(HorrorConfig.COMMON.lightFlickerEnabled, true);
        set(HorrorConfig.COMMON.lightFlickerChance, 3);
        until(4000, "block.fire.extinguish blocks");
        GameLog.clear();
        // Posting the stop event directly must relight the torch at once, with no ticks in
        // between.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(Main.server));
        seen(GameLog.lines(), "item.firecharge.use blocks 0.25 1.40 " + pos(2, 0, 2));
        GameHarness.run("/horrormod test clear_cd", "tick 20");
        until(4000, "block.fire.extinguish blocks");
        GameLog.clear();
        // An unload must apply the pending relight the same way; Load is posted after it so the
        // level is paired with a load event again.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(Main.overworld));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(Main.overworld));
        seen(GameLog.lines(), "item.firecharge.use blocks 0.25 1.40 " + pos(2, 0, 2));
    }

    @Test
    void hauntsStayQuietByDay() {
        // The time is set back to day after at's night setting, and tick 3000 runs in one go
        // rather than through until, so nothing holds the clock at night and no knock may be
        // heard.
        at(4, "/setblock ~3 ~ ~ oak_door[half=lower]", "/time set 1000");
        set(HorrorConfig.COMMON.doorKnockChance, 3);
        assertFalse(has(GameHarness.run("tick 3000"), whisper("door_knock")));
    }
}
