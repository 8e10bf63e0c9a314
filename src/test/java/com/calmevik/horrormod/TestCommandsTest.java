/*
 * Drives the /horrormod test subcommands through GameHarness.run, which takes command lines and
 * returns the log lines they produce. The tests then check those lines for spawn messages,
 * packets, sounds, whispers and command results. Each test first places the player with
 * HauntsTest.at, and the expected coordinates are built from HauntsTest.x and z.
 * HauntsTest.restoreConfig runs after every test, since several tests change config values with
 * set.
 */
package com.calmevik.horrormod;

import static com.calmevik.horrormod.HauntsTest.at;
import static com.calmevik.horrormod.HauntsTest.has;
import static com.calmevik.horrormod.HauntsTest.pos;
import static com.calmevik.horrormod.HauntsTest.seen;
import static com.calmevik.horrormod.HauntsTest.set;
import static com.calmevik.horrormod.HauntsTest.whisper;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.calmevik.horrormod.config.HorrorConfig;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** C2-C11: the /horrormod test commands, run by the player. */
class TestCommandsTest {
    @AfterEach
    void restore() {
        HauntsTest.restoreConfig();
    }

    private static List<String> run(String... lines) {
        return GameHarness.run(lines);
    }

    @Test
    void creaturesSpawnWithFeedbackAndClearRemovesThem() {
        // The spawn line puts each creature at the player's x and y 64, offset along z by the
        // requested distance, so distance 10 gives x, 64, z + 10, next to where this log stands.
        at(21, "/setblock ~2 ~ ~10 oak_log");
        // Every expected spawn coordinate below is built from these two values.
        int x = HauntsTest.x, z = HauntsTest.z;
        seen(run("/horrormod test tree_watcher 10"), "spawned horrormod:tree_watcher", whisper("tree_watcher"),
                "Spawned Tree Watcher @" + x + " 64 " + (z + 10) + " (id ");
        // 99 is above the argument's maximum of 48, so IntegerArgumentType throws its range error.
        // It is the only child that failed, so CommandDispatcher.execute rethrows it, and it shows
        // up as this error line.
        seen(run("/horrormod test tree_watcher 99"), "[command] error Integer must not be more than 48, found 99");
        seen(run("/horrormod test stalker 12"), "spawned horrormod:stalker", "Spawned Stalker: " + x + " 64 " + (z + 12));
        seen(run("/horrormod test crystal_wretch 3"), "spawned horrormod:crystal_wretch", "Spawned Crystal Wretch: " + x + " 64 " + (z + 3));
        // A second player stands on the player's block but is not an operator.
        ServerPlayer other = new ServerPlayer(Main.server, Main.overworld, new GameProfile(UUID.randomUUID(), "Other"));
        other.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        // A result of 0 is what the assertion reads as the command being refused for this player.
        assertEquals(0, Main.commands.performCommand(new CommandSourceStack(other), "/horrormod test clear"), "a player without operator rights ran it");
        // The three are the tree watcher, stalker and crystal wretch spawned above. The
        // distance-99 attempt added none, and the other player's refused clear removed none.
        seen(run("/horrormod test clear"), "Cleared 3 nearby dread entities", "[command] result 3");
    }

    @Test
    void liminalCommandTakesThePlayerAwayAndBack() {
        at(22);
        set(HorrorConfig.COMMON.liminalVisitDurationTicks, 60);
        List<String> log = run("/horrormod test liminal");
        seen(log, "221.0", whisper("wrong_place"), "[effect] minecraft:blindness 40", "Triggered liminal visit");
        // At the end of the visit the player is sent back to the centre of the starting block, x +
        // 0.5 and z + 0.5.
        seen(run("tick 60"), whisper("remember"), "[teleport] Player " + (HauntsTest.x + 0.5) + " 64.0 " + (HauntsTest.z + 0.5));
    }

    @Test
    void effectCommandsSendTheirPackets() {
        at(23);
        // Each row holds the subcommand, the packet or sound it must log, and a whisper. For
        // fake_advancement and fake_death the third entry is the command result instead of a
        // whisper.
        String[][] expected = {{"gaze", "GazeGlitchPacket[intensity=2]", whisper("dont_look")},
                {"breath", "CameraNudgePacket[yaw=5.0, pitch=-1.0]", whisper("breath_behind")},
                {"blind_spot", "BlindSpotPacket[ticks=35]", whisper("blind_spot")},
                {"item_pose", "ItemPoseGlitchPacket[yaw=25.0, pitch=-15.0, roll=40.0, ticks=40]", whisper("item_pose")},
                {"whisper", "horrormod:whisper ambient 0.45 0.90", whisper("behind_you")},
                {"fake_advancement", "FakeAdvancementPacket[]", "[command] result 1"},
                {"fake_death", "FakeDeathPacket[line=Player was watched]", "[command] result 1"},
                {"chat_echo", "ChatGlitchPacket[text=hello?]", whisper("echo_chat")},
                {"compass", "CompassGlitchPacket[active=true]", whisper("item_compass")},
                {"mine_pressure", "MinePressurePacket[mufflingTicks=45, pickaxeDelayTicks=20]", whisper("mine_pressure")},
                {"vehicle_glitch", "VehicleGlitchPacket[ticks=28]", whisper("vehicle_glitch")}};
        for (String[] e : expected) seen(run("/horrormod test " + e[0]), e[1], e[2]);
    }

    @Test
    void placeScaresPlayAtTheirBlockElseAtThePlayer() {
        // Each prefix ends with a space so that the block position from pos can be appended to it.
        String[][] scares = {{"door_knock", "entity.zombie.attack_wooden_door blocks 0.45 1.35 "}, {"door_gap", "horrormod:static blocks 0.25 1.40 "},
                {"furnace_smell", "block.sculk_sensor.clicking blocks 0.60 0.70 "}, {"ghost_plate", "wooden_pressure_plate.click_on blocks 0.60 0.85 "},
                {"barrel_breath", "entity.phantom.ambient blocks 0.30 0.40 "}};
        at(24);
        // No door, furnace, plate or barrel exists yet, so every scare plays at the player's own
        // position, pos(0, 0, 0).
        for (String[] s : scares) seen(run("/horrormod test " + s[0]), s[1] + pos(0, 0, 0), whisper(s[0]));
        seen(run("/horrormod test furnace_smell"), "Triggered furnace_smell at your feet");
        // A door is placed 3 blocks along +x, a lit furnace at -x, a stone pressure plate at +z
        // and a barrel at -z.
        run("/setblock ~3 ~ ~ oak_door[half=lower]", "/setblock ~-3 ~ ~ furnace[lit=true]", "/setblock ~ ~ ~3 stone_pressure_plate",
                "/setblock ~ ~ ~-3 barrel");
        // The offsets line up with scares by index. Both door scares use the door at (3, 0), and
        // ghost_plate plays its wooden plate sound at the stone plate at (0, 3).
        int[][] at = {{3, 0}, {3, 0}, {-3, 0}, {0, 3}, {0, -3}};
        for (int i = 0; i < scares.length; i++) seen(run("/horrormod test " + scares[i][0]), scares[i][1] + pos(at[i][0], 0, at[i][1]));
        seen(run("/horrormod test furnace_smell"), "Triggered furnace_smell on nearby lit furnace");
    }

    @Test
    void armorStandTurnsItsHeadOrReportsNone() {
        seen(at(25), "[command] result 1");
        seen(run("/horrormod test armor_stand"), "No armor stand nearby", "[command] result 0");
        // The summoned stand's entity id is cut out of the "Summoned ... (id N)" line so that it
        // can be matched and killed below.
        String id = run("/summon minecraft:armor_stand ~3 ~ ~3").stream().filter(l -> l.contains("Summoned")).findFirst()
                .orElseThrow().replaceAll(".*id (\\d+)\\).*", "$1");
        seen(run("/horrormod test armor_stand"), whisper("armor_stand"), "Triggered armor_stand gaze");
        // The stand listed within 5 blocks must carry the same id and the turned head pose.
        seen(run("entities 5"), "minecraft:armor_stand #" + id + " ", "head 0.8 135.0 0.0");
        // The stand is removed by the id read above.
        run("/kill " + id);
    }

    @Test
    void glitchBiomeIsPaintedAroundThePlayer() {
        at(26);
        seen(run("/horrormod test glitch_biome 8"), "Painted glitch_field (", "cells, radius 8)", whisper("glitch_biome"), "[command] result 1");
        seen(run("biome ~ ~ ~"), "horrormod:glitch_field");
        run("/horrormod test clear");
    }

    @Test
    void clearCdLetsAHauntOnCooldownFireAgain() {
        at(27);
        set(HorrorConfig.COMMON.echoChatChance, 1);
        seen(run("say one"), "ChatGlitchPacket[text=one]");
        // A second line sent straight after gets no echo while the haunt is on cooldown.
        assertFalse(has(run("say two"), "ChatGlitchPacket"));
        // Clearing the cooldowns in the same run lets the third line echo again.
        seen(run("/horrormod test clear_cd", "say three"), "Cleared haunt cooldowns", "ChatGlitchPacket[text=three]");
    }
}
