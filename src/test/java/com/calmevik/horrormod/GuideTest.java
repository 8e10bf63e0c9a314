/*
 * Drives the Pale Guide companion through the game harness: its arrival and greeting, following,
 * chat orders that make it work, scripted answers and its vanishing. Each test first calls
 * guide(spot), which resets the player, the clock, the cooldowns and the two guide tags on the
 * player. It then reuses or spawns the owned guide, clears its task and places it beside the
 * player on a spot of its own. Orders and questions are sent as say lines, and their effects are
 * read from the log, from count() over the player's slots and from loose() around the guide. The
 * static x and z left by guide() are the spot's block coordinates that later commands are built
 * from.
 */
package com.calmevik.horrormod;

import static com.calmevik.horrormod.CreaturesTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.companion.PaleGuideEntity;
import com.calmevik.horrormod.companion.PaleGuideSpawnHandler;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.ListeningPresenceHandler;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.GameLog;
import standin.Lang;

/** F4-F6, F8: the Pale Guide's spawn, greeting, following, chat orders, questions and vanishing. */
class GuideTest {
    /**
     * Block coordinates of the current spot, written by guide() and used by each test for its
     * setblock, tp and blocks commands.
     */
    static int x, z;

    /** The player on its own spot by day, the guide idle beside it (spawned anew when gone), no question cooldown. */
    static PaleGuideEntity guide(int spot) {
        GameHarness.joined();
        HorrorConfig.COMMON.listeningPresenceEnabled.set(true);
        HorrorConfig.COMMON.listeningPresenceGuideFollow.set(true);
        HorrorConfig.COMMON.listeningPresenceAiEnabled.set(false);
        // Spots lie 30 blocks apart along x at z 160: spot 0 is x -100, spot 10 is x -400, which
        // keeps one test's blocks and drops away from another's.
        x = -100 - 30 * spot;
        z = 160;
        Main.player.m_150109_().m_6211_();
        // Health is reset to 20 so a test that kills the player or one that hurts it does not
        // carry over.
        Main.player.setHealth(20);
        // The player stands at the block centre facing yaw 0, pitch 0, at time 1000 (by day);
        // clear_cd removes cooldowns so the first question is not answered as busy.
        GameHarness.run("/gamemode survival", "/time set 1000", "/tp " + (x + 0.5) + " 64 " + (z + 0.5) + " 0 0",
                "/horrormod test clear", "/horrormod test clear_cd");
        ServerPlayer p = Main.player;
        CompoundTag data = p.getPersistentData();
        // Both tags are removed so a guide that vanished in an earlier test, such as the vanishing
        // test, can be found or spawned again here.
        data.m_128473_(PaleGuideSpawnHandler.TAG_GUIDE_VANISHED);
        data.m_128473_(PaleGuideSpawnHandler.TAG_STALKER_REVEALED);
        PaleGuideEntity g = PaleGuideSpawnHandler.findOwnedGuide(Main.overworld, p);
        // When no owned guide exists, one is spawned and looked up again, so every caller gets the
        // owned guide back.
        if (g == null) {
            PaleGuideSpawnHandler.spawnGuide(Main.overworld, p);
            g = PaleGuideSpawnHandler.findOwnedGuide(Main.overworld, p);
        }
        // Any order left from an earlier test is dropped first, or the guide could still be
        // working when the next order arrives.
        g.clearTask();
        // The coordinates given are 2 blocks west of the player's x + 0.5 at the same z + 0.5,
        // which puts the guide beside the player.
        g.m_6021_(x - 1.5, 64, z + 0.5);
        return g;
    }

    static String chat(String key) {
        // The key is prefixed with presence.horrormod. before translation, so chat("busy") is
        // "[chat] " plus the translated presence.horrormod.busy line, matching how chat lines
        // appear in the log.
        return "[chat] " + Lang.translate("presence.horrormod." + key);
    }

    static int count(String item) {
        int n = 0;
        for (int i = 0; i < Main.player.m_150109_().m_6643_(); i++) {
            // A slot counts when its text ends with a space and the item id, and its m_41613_
            // value is added, so stacks of one item spread over several slots are summed.
            if (Main.player.m_150109_().m_8020_(i).toString().endsWith(" " + item)) n += Main.player.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    /** What of the item lies on the ground near the guide or in its hand. */
    static int loose(Item item, PaleGuideEntity g) {
        // The guide's own m_21205_ stack counts when it holds the item; to that are added all
        // matching item entities in its box grown by 8.
        int n = g.m_21205_().m_41720_() == item ? g.m_21205_().m_41613_() : 0;
        for (ItemEntity e : Main.overworld.m_6443_(ItemEntity.class, g.m_20191_().m_82400_(8), e -> e.m_32055_().m_41720_() == item)) n += e.m_32055_().m_41613_();
        return n;
    }

    @Test
    void guideComesOnJoinAndGreetsOnlyItsOwner() {
        guide(0).m_146870_();
        // Under a roof (as in a cave) the guide still comes beside the player, not onto the roof.
        for (int i = 0; i < 25; i++) GameHarness.run("/setblock " + (x - 2 + i % 5) + " 67 " + (z - 2 + i / 5) + " minecraft:stone");
        // Eighty ticks after rejoining give time for the guide's spawn line and the intro chat
        // line.
        List<String> log = GameHarness.run("leave", "join", "tick 80");
        assertTrue(has(log, "[entity] spawned horrormod:pale_guide"), log.toString());
        assertTrue(log.contains(chat("intro")), log.toString());
        PaleGuideEntity g = PaleGuideSpawnHandler.findOwnedGuide(Main.overworld, Main.player);
        assertTrue(g.m_20270_(Main.player) < 4, g.describe());
        log = GameHarness.run("use " + g.m_19879_());
        assertTrue(log.contains(chat("guide_greeting")), log.toString());
        // A second player is built with a random UUID and is not the owner; its interaction must
        // return CONSUME and log exactly the not-yours line, which the clear just before makes
        // checkable with equals.
        ServerPlayer other = new ServerPlayer(Main.server, Main.overworld, new GameProfile(UUID.randomUUID(), "Other"));
        GameLog.clear();
        assertEquals(InteractionResult.CONSUME, g.interact(other, InteractionHand.MAIN_HAND));
        assertEquals(List.of(chat("guide_not_yours")), GameLog.lines());
        assertTrue(g.isOwnedBy(Main.player));

        ServerPlayer before = Main.player;
        // Dying and 81 ticks later respawning gives a new player object; no new guide spawns, and
        // the owned guide found for the new player is the very same entity g.
        log = GameHarness.run("hurt 1000", "tick 81");
        assertTrue(has(log, "[load] Player respawned") && Main.player != before, log.toString());
        assertFalse(has(log, "[entity] spawned horrormod:pale_guide"), "the guide carries over the respawn: " + log);
        assertTrue(PaleGuideSpawnHandler.findOwnedGuide(Main.overworld, Main.player) == g);
    }

    @Test
    void guideFollowsWalksOrTeleportsToItsOwnerAndIsNeverHurt() {
        PaleGuideEntity g = guide(1);
        // An attack on the guide logs no effect and leaves it at full 40.0 health.
        assertTrue(GameHarness.run("attack " + g.m_19879_()).contains("[attack] " + g.describe() + " for 1.0: no effect, health 40.0/40.0"));
        // Twenty blocks away, the guide has 80 ticks to catch up; at 120 blocks it gets only 2
        // ticks, so being close again there means it teleported.
        GameHarness.run("/tp " + (x + 20) + " 64 " + z, "tick 80");
        assertTrue(g.m_20270_(Main.player) < 4, g.describe());
        GameHarness.run("/tp " + (x + 120) + " 64 " + z, "tick 2");
        assertTrue(g.m_20270_(Main.player) < 4, g.describe());
        // Told to stay, the guide must remain over 55 blocks from a player who moved 60 blocks
        // away, neither walking nor teleporting.
        g.assignStay();
        GameHarness.run("/tp " + (x + 60) + " 64 " + z, "tick 80");
        assertTrue(g.m_20270_(Main.player) > 55, "a guide told to stay neither walks nor teleports: " + g.describe());
        g.clearTask();
    }

    @Test
    void harvestOrderBreaksTheRipeCropsAndBringsTheWheat() {
        guide(2);
        // Three farmland tiles carry wheat, two at age 7 and one at age 3; harvest 3 asks for
        // three but only two are ripe, so the player gets 2 wheat, the none line follows, and of
        // the 4 cells from (x+4, z) to (x+5, z+1) only the unripe wheat is left.
        List<String> log = GameHarness.run("/setblock " + (x + 4) + " 63 " + z + " minecraft:farmland",
                "/setblock " + (x + 4) + " 63 " + (z + 1) + " minecraft:farmland", "/setblock " + (x + 5) + " 63 " + z + " minecraft:farmland",
                "/setblock " + (x + 4) + " 64 " + z + " minecraft:wheat[age=7]",
                "/setblock " + (x + 4) + " 64 " + (z + 1) + " minecraft:wheat[age=7]",
                "/setblock " + (x + 5) + " 64 " + z + " minecraft:wheat[age=3]",
                "say harvest 3", "tick 300");
        assertTrue(log.contains("[chat] Olgun ekinleri kesiyorum... 3 kadar."), log.toString());
        assertEquals(2, count("minecraft:wheat"));
        assertTrue(log.contains(chat("task_harvest_none")), "the third crop is not ripe: " + log);
        assertTrue(GameHarness.run("blocks " + (x + 4) + " 64 " + z + " " + (x + 5) + " 64 " + (z + 1)).contains("[blocks] 1 non-air of 4"));
    }

    @Test
    void shelterTunnelAndGiftOrdersDoTheirWork() {
        PaleGuideEntity g = guide(3);
        // The shelter box from (x-1, 64, z+1) to (x+1, 67, z+3) is 3 by 4 by 3, 36 cells, and must
        // have 29 filled, a torch at (x, 65, z+2) and nothing at (x, 65, z+1), the door gap.
        List<String> log = GameHarness.run("say build a shelter", "tick 200");
        assertTrue(log.contains(chat("task_shelter_done")), log.toString());
        log = GameHarness.run("blocks " + (x - 1) + " 64 " + (z + 1) + " " + (x + 1) + " 67 " + (z + 3));
        assertTrue(log.contains("[blocks] 29 non-air of 36"), log.toString());
        assertTrue(log.contains("[blocks] " + x + " 65 " + (z + 2) + " minecraft:torch"), log.toString());
        assertFalse(has(log, "[blocks] " + x + " 65 " + (z + 1) + " "), "the door gap stays open");

        // Player and guide move ten blocks north, the player facing yaw 180, and a three-high
        // stone column is set at z - 13.
        GameHarness.run("/tp " + (x + 0.5) + " 64 " + (z - 9.5) + " 180 0");
        g.m_6021_(x - 1.5, 64, z - 10);
        for (int y = 64; y <= 66; y++) GameHarness.run("/setblock " + x + " " + y + " " + (z - 13) + " minecraft:stone");
        log = GameHarness.run("say dig tunnel", "tick 300", "blocks " + x + " 64 " + (z - 13) + " " + x + " 66 " + (z - 13));
        assertTrue(log.contains(chat("task_tunnel_done")), log.toString());
        // The tunnel clears the two lower blocks and keeps the top stone at y 66, so 1 of the 3
        // cells stays filled.
        assertTrue(log.contains("[blocks] " + x + " 66 " + (z - 13) + " minecraft:stone") && log.contains("[blocks] 1 non-air of 3"), log.toString());

        // torch 20 is capped to 16; each of the four gift orders ends with the done line, and
        // craft tool gives three tools, one of each.
        log = GameHarness.run("say torch 20", "tick 40", "say bread", "tick 40", "say water bucket", "tick 40", "say craft tool", "tick 40");
        assertTrue(log.contains("[chat] Meşale... 16 tane. Karanlık sevmiyor beni."), log.toString());
        assertEquals(4, log.stream().filter(chat("task_gift_done")::equals).count(), log.toString());
        assertEquals(List.of(16, 4, 1, 1, 1, 1), List.of(count("minecraft:torch"), count("minecraft:bread"),
                count("minecraft:water_bucket"), count("minecraft:wooden_pickaxe"), count("minecraft:wooden_axe"), count("minecraft:wooden_shovel")));
        log = GameHarness.run("say give me 3 torches", "tick 40");
        // give me 3 torches adds 3 to the 16 already held, 19, so the plural word is still read as
        // the torch order.
        assertEquals(19, count("minecraft:torch"), "a plural order word still counts: " + log);
    }

    @Test
    void pickupFightFishAndMineOrdersFetchWhatIsThere() {
        PaleGuideEntity g = guide(4);
        // A stack of 5 is dropped five blocks off diagonally; the pickup order must bring all 5
        // into the player's slots.
        Main.overworld.m_7967_(new ItemEntity(Main.overworld, x + 5.5, 64, z + 5.5, new ItemStack(Items.f_42416_, 5)));
        List<String> log;
        log = GameHarness.run("say pick up the drops", "tick 200");
        assertTrue(log.contains(chat("task_pickup_done")), log.toString());
        assertEquals(5, count("minecraft:iron_ingot"));

        log = GameHarness.run("/summon minecraft:zombie " + (x + 8) + " 64 " + z, "say fight 1", "tick 200");
        assertTrue(has(log, "[entity] removed minecraft:zombie") && log.contains(chat("task_fight_done")), log.toString());

        // Water is placed at (x-5, 63, z-5) for fishing and an ore block at (x+4, 64, z+3); fish 2
        // may bring either fish, so the two fish counts are summed.
        GameHarness.run("/setblock " + (x - 5) + " 63 " + (z - 5) + " minecraft:water", "/setblock " + (x + 4) + " 64 " + (z + 3) + " minecraft:iron_ore");
        log = GameHarness.run("say fish 2", "tick 300", "say mine ore 1", "tick 200");
        assertTrue(log.contains("[chat] Suya bakıyorum... 2 balık belki gelir."), log.toString());
        assertEquals(2, count("minecraft:salmon") + count("minecraft:cod"));
        assertEquals(1, count("minecraft:iron_ore"));
        g.clearTask();
    }

    @Test
    void chopWoodFellsATallTrunkAndMineOresGivesUpOnBuriedOre() {
        guide(9);
        // Three logs stacked from y 64 to 66 form a trunk taller than the player; chop wood 3 must
        // bring all three, the top one included.
        List<String> log = GameHarness.run("/setblock " + (x + 3) + " 64 " + z + " minecraft:oak_log",
                "/setblock " + (x + 3) + " 65 " + z + " minecraft:oak_log", "/setblock " + (x + 3) + " 66 " + z + " minecraft:oak_log",
                "say chop wood 3", "tick 300");
        assertTrue(log.contains(chat("task_wood_done")), log.toString());
        assertEquals(3, count("minecraft:oak_log"));
        // Ore placed at y 57, seven blocks under the surface, is out of the guide's reach, so the
        // order ends with the none line.
        log = GameHarness.run("/setblock " + (x + 2) + " 57 " + (z + 2) + " minecraft:iron_ore", "say mine ore 1", "tick 240");
        assertTrue(log.contains(chat("task_mine_none")), "the ore under the ground is out of reach: " + log);
    }

    @Test
    void deliveriesIntoANearlyFullInventoryLeaveTheRestOnTheGround() {
        PaleGuideEntity g = guide(10);
        Inventory inv = Main.player.m_150109_();
        // Every one of the 36 slots is filled with full 64 stacks, then slots 0 to 2 get stacks of
        // 62, 60 and 62, leaving room for only 2, 4 and 2 more.
        for (int i = 0; i < 36; i++) inv.m_6836_(i, new ItemStack(Items.f_42329_, 64));
        inv.m_6836_(0, new ItemStack(Items.f_42416_, 62));
        inv.m_6836_(1, new ItemStack(Items.f_42000_, 60));
        inv.m_6836_(2, new ItemStack(Items.f_41834_, 62));
        Main.overworld.m_7967_(new ItemEntity(Main.overworld, x + 3.5, 64, z + 3.5, new ItemStack(Items.f_42416_, 5)));
        List<String> log = GameHarness.run("say pick up", "tick 200", "say torch", "tick 40");
        assertTrue(log.contains(chat("task_pickup_done")) && log.contains(chat("task_gift_done")), log.toString());
        // Tracing the asserted numbers: pickup of 5 fills slot 0 to 64 with 3 left loose, and the
        // default 8 torches put 4 into the 60-stack and leave 4 loose.
        assertEquals(List.of(64, 3, 64, 4), List.of(count("minecraft:iron_ingot"), loose(Items.f_42416_, g),
                count("minecraft:torch"), loose(Items.f_42000_, g)));
        // A stack of 3 is dropped at the guide; after mine ore 1 the asserted counts are 64 in the
        // player's slots and 1 loose.
        Main.overworld.m_7967_(new ItemEntity(Main.overworld, g.m_20185_(), 64, g.m_20189_(), new ItemStack(Items.f_41834_, 3)));
        GameHarness.run("say mine ore 1", "tick 20");
        assertEquals(List.of(64, 1), List.of(count("minecraft:iron_ore"), loose(Items.f_41834_, g)));
        // The full inventory keeps that one ore going between the guide's hand and the ground; stop ends it.
        GameHarness.run("say stop");
    }

    @Test
    void ordersWithNothingToWorkOnEndWithTheirNoneOrDoneLine() {
        guide(5);
        // On a spot with nothing to work on, each order still ends with a line: harvest, fish and
        // mine say none, while fight and pickup say done.
        List<String> log = GameHarness.run("say harvest", "tick 60", "say fish", "tick 70", "say mine ore", "tick 90",
                "say fight", "tick 60", "say pick up", "tick 50");
        for (String key : List.of("task_harvest_none", "task_fish_none", "task_mine_none", "task_fight_done", "task_pickup_done")) {
            assertTrue(log.contains(chat(key)), key + " missing in " + log);
        }
    }

    @Test
    void orderParsingTakesTheFirstMatchingGroupAndClampsCounts() {
        PaleGuideEntity g = guide(6);
        // Five orders in a row, read as: stop wins over the torch in the same line; torch 123
        // reads only two digits, 12; torch alone gives 8; odun kes 30 is capped to 24; mine ore 99
        // is capped to 12.
        List<String> log = GameHarness.run("say stop, then a torch", "say torch 123", "say torch", "say odun kes 30", "say mine ore 99");
        assertTrue(log.contains("[chat] Duruyorum... emri bıraktım."), "stop is checked before the torch: " + log);
        assertTrue(log.contains("[chat] Meşale... 12 tane. Karanlık sevmiyor beni."), "two digits at most: " + log);
        assertTrue(log.contains("[chat] Meşale... 8 tane. Karanlık sevmiyor beni."), log.toString());
        assertTrue(log.contains("[chat] Tamam... odun. 24 tane kırıp getiririm."), log.toString());
        assertTrue(log.contains("[chat] Madene iniyorum... taşlar fısıldıyor. 12 parça getiririm."), log.toString());
        g.clearTask();
        // Each word is sent after a cooldown clear so neither is turned away as busy; a material
        // name with no verb is a question, so no task is started.
        log = GameHarness.run("/horrormod test clear_cd", "say odun", "/horrormod test clear_cd", "say ore");
        assertFalse(g.isBusyWorking(), "a material word without a verb is a question, not an order: " + log);
        // Quota limits on direct calls: chop wood 100 is capped to 24, harvest 0 is raised to 1,
        // and gifts carry a quota of 0.
        g.assignChopWood(100);
        assertEquals(24, g.getTaskQuota());
        g.assignHarvest(0);
        assertEquals(1, g.getTaskQuota());
        g.assignGifts();
        assertEquals(0, g.getTaskQuota());
        g.clearTask();
    }

    @Test
    void orderAndGreetingWordsInsideOtherWordsLeaveTheQuestionToBeAnswered() {
        guide(6);
        // Each sentence holds an order or greeting word only inside a longer word, such as ore
        // inside more, so none of the listed order or greeting replies may appear; the cooldown is
        // cleared between them so each one is answered.
        List<String> log = GameHarness.run("say what happens during the night", "/horrormod test clear_cd", "say how do i become stronger",
                "/horrormod test clear_cd", "say is there more gold here", "/horrormod test clear_cd", "say what did they say");
        for (String order : List.of("Duruyorum", "Geliyorum", "Madene", "Naber mi?", "Selam... sanırım", "Hi... o da")) {
            assertFalse(has(log, "[chat] " + order), order + " in " + log);
        }
    }

    @Test
    void questionsGetScriptedAnswersThenBusyInsideTheCooldown() {
        PaleGuideEntity g = guide(7);
        // With a 200-tick cooldown and no ticks between them, the first question gets one of three
        // scripted answers plus a GuideSpeakPacket, and the second gets the busy line with the
        // static sound.
        HorrorConfig.COMMON.listeningPresenceCooldownTicks.set(200);
        List<String> log = GameHarness.run("say who are you?", "say what is this?");
        assertTrue(log.stream().anyMatch(List.of("[chat] Adım... tutmuyor. Soluk bir botum sanırım.",
                "[chat] İnsan gibi duruyorum. İçim karışık.", "[chat] Rehber değilim. Yol haritasını kaybettim.")::contains), log.toString());
        assertTrue(has(log, "GuideSpeakPacket[text="), log.toString());
        assertTrue(log.contains(chat("busy")) && has(log, "[sound] horrormod:static"), log.toString());
        // The guide is placed 30 blocks east; a direct handleQuestion call then answers with the
        // too-far line as the first line logged.
        g.m_6021_(x + 30.5, 64, z);
        GameLog.clear();
        ListeningPresenceHandler.handleQuestion(Main.player, "are you there?");
        assertEquals(chat("guide_too_far"), GameLog.lines().get(0));
        GameLog.clear();
        // The same question sent as chat is not answered at all: the only line logged is the chat
        // echo itself.
        Main.handle("say are you there?");
        assertEquals(List.of("[chat] <Player> are you there?"), GameLog.lines(), "chat far from the guide is not answered");
    }

    @Test
    void guideVanishesOnItsDayAndTheStalkerIsRevealedOnce() {
        PaleGuideEntity g = guide(8);
        int days = HorrorConfig.COMMON.listeningPresenceGuideVanishDays.get();
        // Setting the time to day days at 1000 (days * 24000 + 1000) reaches the guide's vanishing
        // day; within 40 ticks it is removed, says its last line with static, and a stalker
        // spawns.
        List<String> log = GameHarness.run("/time set " + (days * 24000 + 1000), "tick 40");
        assertTrue(has(log, "[entity] removed horrormod:pale_guide #" + g.m_19879_() + " "), log.toString());
        assertTrue(log.contains(chat("guide_vanished")) && has(log, "[sound] horrormod:static"), log.toString());
        assertTrue(has(log, "[entity] spawned horrormod:stalker"), log.toString());
        // Eighty more ticks bring no guide or stalker lines, and the vanished tag stays set on the
        // player, so the reveal happens once.
        log = GameHarness.run("tick 80");
        assertFalse(has(log, "Guide") || has(log, "stalker"), "revealed once: " + log);
        assertTrue(Main.player.getPersistentData().m_128471_(PaleGuideSpawnHandler.TAG_GUIDE_VANISHED));
        // guide(8) removes the tag and spawns a fresh guide, so later tests find one again.
        guide(8);
    }
}
