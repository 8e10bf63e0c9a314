/*
 * Exercises the mod's items through a scripted game harness. Each test moves the shared player to
 * its own spot with at(), drives commands such as /give, use, tick and click through
 * GameHarness.run, and checks the returned log lines for effects, sounds, packets, item-use
 * results and health. The set-bonus handlers are also called directly and compared across zero to
 * four worn echo pieces. The static x and z keep the current spot so later summons and setblocks
 * land beside the player, and every test relies on at() to reset the player state that earlier
 * tests leave behind.
 */
package com.calmevik.horrormod;

import static com.calmevik.horrormod.CreaturesTest.has;
import static com.calmevik.horrormod.CreaturesTest.summoned;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.item.EchoPowerHandler;
import com.calmevik.horrormod.item.EchoSetBonusHandler;
import com.calmevik.horrormod.item.ModItems;
import com.calmevik.horrormod.item.RingSlotData;
import com.calmevik.horrormod.item.RingSlotHandler;
import com.calmevik.horrormod.item.TornNoteItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.GameLog;
import standin.Lang;

/** G1-G8: the echo items, the ring slot, the torn note, the creative tab and the crystal blocks. */
class ItemsTest {
    /**
     * Block coordinates of the spot chosen by the last at() call, read by tests to summon stands
     * and set blocks next to the player.
     */
    static int x, z;

    /** The player on its own spot by day: survival, full health, no effects, empty inventory and ring slot, hand on slot 0. */
    static ServerPlayer at(int spot) {
        GameHarness.joined();
        // Spots are 40 blocks apart along x at one z, so spot 0 is x -100 and spot 9 is x -460,
        // which keeps each test's blocks and entities apart.
        x = -100 - 40 * spot;
        z = -160;
        ServerPlayer p = Main.player;
        p.m_150109_().m_6211_();
        // Empties the stack held on the menu cursor, so an item left there by an inventory-screen
        // test cannot reach this one.
        p.f_36096_.m_142503_(ItemStack.f_41583_);
        RingSlotData.set(p, ItemStack.f_41583_);
        p.setHealth(20);
        for (MobEffect effect : BuiltInRegistries.MOB_EFFECT) p.removeEffect(effect);
        // Lifts the cooldown of every item the mod registers, so a gauntlet or core used in an
        // earlier test can be used again at once.
        for (var item : ModItems.ITEMS.getEntries()) p.m_36335_().m_41527_(item.get());
        // Removes the echo core crash entry from persistent data so core state from another test
        // does not carry over.
        p.getPersistentData().m_128473_("horrormod_echo_core_crash");
        // Yaw 0 faces south (+z), the direction the dash test checks. "hold 0" selects the first
        // hotbar slot, and 11 ticks pass before the caller continues.
        GameHarness.run("/gamemode survival", "/time set 1000", "/tp " + (x + 0.5) + " 64 " + (z + 0.5) + " 0 0",
                "/horrormod test clear", "hold 0", "tick 11");
        return p;
    }

    /** Puts the pieces on with `use`, as a player does. */
    static void wear(String... pieces) {
        // /give fills the first empty slot and "use" equips from the held slot, so callers must
        // hold an empty slot first, as the gauntlet test does with "hold 1".
        for (String piece : pieces) GameHarness.run("/give horrormod:echo_" + piece, "use");
    }

    /**
     * Current velocity of the entity with that id, used to measure the knockback a shield or
     * amulet gives an attacker.
     */
    static Vec3 motion(int id) {
        return CreaturesTest.entity(id).m_20184_();
    }

    /**
     * The first use dashes and sets a 40-tick cooldown, and the second use fails while cooling
     * down. After 40 ticks and two worn pieces, the next use reports cooldown 24, the two-piece
     * value from the set-bonus test.
     */
    @Test
    void gauntletDashesWearsAndGoesOnCooldownShorterWithTwoPieces() {
        at(0);
        List<String> log = GameHarness.run("/give horrormod:crystal_gauntlet", "use", "use");
        assertTrue(has(log, "[sound] minecraft:entity.player.attack.sweep players 0.90 1.40"), log.toString());
        assertTrue(has(log, "[use] horrormod:crystal_gauntlet: CONSUME damage 1/250 cooldown 40 motion"), log.toString());
        assertTrue(has(log, "[use] horrormod:crystal_gauntlet: FAIL damage 1/250"), "still cooling down: " + log);
        // at() leaves the player at yaw 0, so forward is +z.
        assertTrue(Main.player.m_20184_().f_82481_ > 1.0, "dashed forward (south)");
        // Waiting 40 ticks outlasts the first cooldown. Holding slot 1 keeps the pieces from
        // displacing the gauntlet in slot 0.
        GameHarness.run("tick 40", "hold 1");
        wear("helmet", "boots");
        log = GameHarness.run("hold 0", "use");
        // Damage rising to 2/250 shows the same gauntlet stack was used again.
        assertTrue(has(log, "[use] horrormod:crystal_gauntlet: CONSUME damage 2/250 cooldown 24"), log.toString());
    }

    /**
     * Use grants strength and speed for 240 ticks with a 480-tick cooldown. Nothing slows the
     * player within 230 ticks, but by 260 the four crash effects and a glass-break sound appear,
     * so the crash falls between 230 and 260 ticks after use.
     */
    @Test
    void echoCoreBuffsThenCrashesWhenTheWindowEnds() {
        at(1);
        List<String> log = GameHarness.run("/give horrormod:echo_core", "use", "tick 230");
        assertTrue(log.containsAll(List.of("[effect] minecraft:strength 240", "[effect] minecraft:speed 240")), log.toString());
        assertTrue(has(log, "[use] horrormod:echo_core: CONSUME damage 1/64 cooldown 480"), log.toString());
        assertFalse(has(log, "slowness"), "no crash inside the window");
        log = GameHarness.run("tick 30");
        // Compared as a list, so the crash must apply its effects in exactly this order.
        assertEquals(List.of("[effect] minecraft:slowness 100", "[effect] minecraft:weakness 100", "[effect] minecraft:mining_fatigue 120",
                "[effect] minecraft:hunger 80"), log.stream().filter(l -> l.startsWith("[effect]")).toList());
        assertTrue(has(log, "[sound] minecraft:block.glass.break players 0.60 0.70"), log.toString());
    }

    /**
     * For n = 0..4 pieces worn in helmet, chestplate, leggings, boots order, records the three
     * handler results. The gauntlet cooldown drops from 40 to 24 at two pieces, softening starts
     * at three, and the full-set check passes only at four.
     */
    @Test
    void setBonusesFollowThePiecesWornAndTheTooltipsNameThem() {
        ServerPlayer p = at(2);
        List<Integer> cooldowns = new ArrayList<>();
        List<Boolean> softened = new ArrayList<>(), full = new ArrayList<>();
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        for (int n = 0; n <= 4; n++) {
            if (n > 0) wear(pieces[n - 1]);
            cooldowns.add(EchoSetBonusHandler.gauntletCooldownTicks(p));
            softened.add(EchoSetBonusHandler.softensCoreCrash(p));
            full.add(EchoPowerHandler.hasFullEchoArmor(p));
        }
        assertEquals(List.of(40, 40, 24, 24, 24), cooldowns);
        assertEquals(List.of(false, false, false, true, true), softened);
        assertEquals(List.of(false, false, false, false, true), full);
        assertTrue(p.m_150109_().m_8020_(0).m_41619_(), "each piece went from the hand to its slot");
        // /give then fills slots 0 to 2 with leggings, gauntlet and core, so the note in slot 3
        // lines up with the fourth row of tooltips.
        p.m_150109_().m_6836_(3, TornNoteItem.createNote(3));
        GameHarness.run("/give horrormod:echo_leggings", "/give horrormod:crystal_gauntlet", "/give horrormod:echo_core", "open inventory");
        String[][] tooltips = {{"echo_leggings", "echo_set.bonus2", "echo_set.bonus3", "echo_set.bonus4"},
                {"crystal_gauntlet", "crystal_gauntlet.tooltip", "crystal_gauntlet.set_tooltip"},
                {"echo_core", "echo_core.tooltip", "echo_core.set_tooltip"}, {"torn_note", "torn_note.3"}};
        for (int slot = 0; slot < tooltips.length; slot++) {
            // Slot columns are 18 pixels apart from x 136, so slot 3 is hovered at 190,182. The
            // expected line joins each translated key with " | " and writes the mouse position
            // with a comma.
            String mouse = (136 + 18 * slot) + " 182", expected = "[screen] tooltip horrormod:" + tooltips[slot][0] + " x1 " + mouse.replace(' ', ',')
                    + " \"" + String.join(" | ", Arrays.stream(tooltips[slot]).map(key -> Lang.translate("item.horrormod." + key)).toList());
            // Two clicks pick the stack up and set it back, leaving the mouse over the slot for
            // the "screen" dump.
            List<String> log = GameHarness.run("click " + mouse, "click " + mouse, "screen");
            // The second check rejects expected text that still holds a raw item.horrormod key.
            assertTrue(log.contains(expected + "\"") && !expected.contains("item.horrormod"), expected + " in " + log);
        }
        GameHarness.run("close");
    }

    /**
     * Three pieces shorten every crash effect to 60 ticks and drop hunger. The filter removes the
     * 240-tick buffs from the use itself.
     */
    @Test
    void echoCoreCrashIsSoftenedByThreePieces() {
        at(3);
        wear("helmet", "chestplate", "leggings");
        List<String> log = GameHarness.run("/give horrormod:echo_core", "use", "tick 260");
        assertEquals(List.of("[effect] minecraft:slowness 60", "[effect] minecraft:weakness 60", "[effect] minecraft:mining_fatigue 60"),
                log.stream().filter(l -> l.startsWith("[effect]") && !l.contains("240")).toList());
    }

    /**
     * A raised shield cuts a 10-point hit to 7.5 (20 down to 12.5) and pushes the stand 0.65 along
     * x. With all four pieces the hit costs only 5.5 (14.5 left) and the push rises to 1.1. With
     * the shield lowered, the full 10 lands (14.5 down to 4.5).
     */
    @Test
    void raisedEchoShieldCutsTheHitAndPushesTheAttackerMoreWithTheFullSet() {
        at(4);
        // The stand is 2 blocks east of the player, so its knockback shows on the x component.
        int stand = summoned(GameHarness.run("/summon minecraft:armor_stand " + (x + 2.5) + " 64 " + (z + 0.5)));
        List<String> log = GameHarness.run("/give horrormod:echo_shield", "use", "hurt 10 " + stand);
        assertTrue(has(log, ": CONSUME") && has(log, " blocking"), log.toString());
        assertTrue(has(log, "[hurt] Player 10.0 from minecraft:armor_stand #" + stand) && has(log, "hit, health 12.5/20.0"), log.toString());
        assertEquals(0.65, motion(stand).f_82479_, 1e-6);
        assertEquals(0.35, motion(stand).f_82480_, 0.1);
        Main.player.setHealth(20);
        // Holding slot 1 keeps the shield in slot 0 while the pieces are put on through the empty
        // slot.
        GameHarness.run("tick 11", "hold 1");
        wear("helmet", "chestplate", "leggings", "boots");
        // The first stand was already pushed away, so a fresh one at the same place measures the
        // second push from rest.
        GameHarness.run("/kill " + stand);
        stand = summoned(GameHarness.run("/summon minecraft:armor_stand " + (x + 2.5) + " 64 " + (z + 0.5)));
        log = GameHarness.run("hold 0", "use", "hurt 10 " + stand);
        assertTrue(has(log, "hit, health 14.5/20.0"), log.toString());
        assertEquals(1.1, motion(stand).f_82479_, 1e-6);
        // Ends blocking so the next hit meets a lowered shield.
        Main.player.stopUsingItem();
        log = GameHarness.run("tick 11", "hurt 10 " + stand);
        assertTrue(has(log, "hit, health 4.5/20.0"), "lowered shield: the whole hit: " + log);
    }

    /**
     * At 6.1 of 20 health (30.5%) nothing fires. At 6 (exactly 30%), a 10-point hit triggers
     * resistance for 60 ticks and the amethyst sound, costs only 3.5 (35%), pushes the stand 1.4
     * and wears the amulet by 1. A later low-health hit is not softened because of the cooldown.
     */
    @Test
    void fractureAmuletFiresAtThirtyPercentThenCoolsDown() {
        ServerPlayer p = at(5);
        // Clears the amulet's cooldown entry so a trigger from an earlier run cannot block this
        // one.
        p.getPersistentData().m_128473_("horrormod_amulet_cd");
        // Holding slot 1 leaves the amulet unheld in slot 0, which is where its damage is read
        // later.
        int stand = summoned(GameHarness.run("/give horrormod:fracture_amulet", "hold 1", "/summon minecraft:armor_stand " + (x + 2.5) + " 64 " + (z + 0.5)));
        p.setHealth(6.1F);
        List<String> log = GameHarness.run("hurt 1 " + stand);
        assertFalse(has(log, "resistance"), "6.1 of 20 is above 30%: " + log);
        p.setHealth(6);
        log = GameHarness.run("tick 11", "hurt 10 " + stand);
        assertTrue(log.contains("[effect] minecraft:resistance 60") && has(log, "[sound] minecraft:block.amethyst_block.break players 1.00 0.60"), log.toString());
        // 6 - 3.5 = 2.5.
        assertTrue(has(log, "hit, health 2.5/20.0"), "35% of the hit: " + log);
        assertEquals(1.4, motion(stand).f_82479_, 1e-6);
        assertEquals(1, p.m_150109_().m_8020_(0).getDamageValue());
        p.setHealth(6);
        // A hit 20 ticks after the trigger has no effect. After 21 more ticks (41 in total) a
        // 2-point hit lands in full, 6 - 2 = 4, with no resistance.
        log = GameHarness.run("tick 20", "hurt 2 " + stand);
        assertTrue(has(log, "no effect"), "40 ticks of invulnerability: " + log);
        log = GameHarness.run("tick 21", "hurt 2 " + stand);
        assertTrue(has(log, "hit, health 4.0/20.0") && !has(log, "resistance"), "on cooldown: " + log);
    }

    /**
     * Clicking inventory slot 136,182 picks up the ring, and clicking the ring slot at 110,50
     * sends ClickRingSlotPacket. The server answers with a SyncRingSlotPacket naming the player
     * and stack. The ring then gives night vision, and in a glitch field also speed and jump
     * boost. A second click takes the ring out and syncs an empty stack.
     */
    @Test
    void ringSlotClickPutsTheRingInSyncsItAndGivesItsPowers() {
        at(6);
        List<String> log = GameHarness.run("/give horrormod:resonance_ring", "open inventory", "click 136 182", "click 110 50", "tick 1");
        assertTrue(log.contains("[packet] to-server ClickRingSlotPacket[]"), log.toString());
        assertTrue(has(log, "[packet] to-client SyncRingSlotPacket[playerId=" + Main.player.m_20148_() + ", stack=1 horrormod:resonance_ring]"), log.toString());
        // The slot now holds the ring and the cursor is empty.
        assertTrue(RingSlotData.hasRing(Main.player) && Main.player.f_36096_.m_142621_().m_41619_());
        assertTrue(has(GameHarness.run("tick 20"), "[effect] minecraft:night_vision 220"));
        log = GameHarness.run("/horrormod test glitch_biome 8", "/horrormod test clear", "tick 20");
        assertTrue(log.containsAll(List.of("[effect] minecraft:speed 40", "[effect] minecraft:jump_boost 40")), "in the glitch field: " + log);
        log = GameHarness.run("click 110 50", "tick 1", "close");
        assertTrue(has(log, "SyncRingSlotPacket[playerId=" + Main.player.m_20148_() + ", stack=0 minecraft:air]"), log.toString());
        assertFalse(RingSlotData.hasRing(Main.player));
    }

    /**
     * Calls handleClick directly. With a ring slotted and another ring on the cursor, the two
     * swap: the slot gets marked ring b, the cursor gets plain ring a with no tag, and exactly one
     * sync packet is sent. A non-ring item on the cursor leaves both slot and cursor unchanged,
     * whether the slot is full or empty, and logs nothing.
     */
    @Test
    void ringSlotClickSwapsRingsAndIgnoresOtherItems() {
        ServerPlayer p = at(7);
        Item ring = ModItems.RESONANCE_RING.get();
        ItemStack a = new ItemStack(ring), b = new ItemStack(ring);
        // The "mark" tag tells the two otherwise equal rings apart after the swap.
        b.m_41784_().m_128405_("mark", 2);
        RingSlotData.set(p, a);
        p.f_36096_.m_142503_(b);
        // Clears the log so only lines from handleClick are counted.
        GameLog.clear();
        RingSlotHandler.handleClick(p);
        assertEquals(2, RingSlotData.get(p).m_41783_().m_128451_("mark"), "ring for ring swaps");
        assertTrue(p.f_36096_.m_142621_().m_150930_(ring) && p.f_36096_.m_142621_().m_41783_() == null);
        assertEquals(1, GameLog.lines().stream().filter(l -> l.contains("SyncRingSlotPacket")).count());
        for (ItemStack slotted : List.of(new ItemStack(ring), ItemStack.f_41583_)) {
            RingSlotData.set(p, slotted);
            p.f_36096_.m_142503_(new ItemStack(ModItems.ECHO_SHARD.get()));
            GameLog.clear();
            RingSlotHandler.handleClick(p);
            assertEquals(slotted.m_41619_(), RingSlotData.get(p).m_41619_(), "another item leaves the slot alone");
            assertTrue(p.f_36096_.m_142621_().m_150930_(ModItems.ECHO_SHARD.get()));
            assertTrue(GameLog.lines().isEmpty(), GameLog.lines().toString());
        }
        // Leaves cursor and ring slot empty for later tests.
        p.f_36096_.m_142503_(ItemStack.f_41583_);
        RingSlotData.set(p, ItemStack.f_41583_);
    }

    /**
     * Using note 3 from slot 0 posts its translated text to chat. noteIndex returns 5 for
     * createNote(-1), 1 for createNote(7), and 0 for both a plain note and createNote(0). The
     * creative tab line from startup must list every registered item id and name echo_shard as its
     * icon.
     */
    @Test
    void tornNoteShowsItsNoteAndTheCreativeTabListsTheModsItems() {
        ServerPlayer p = at(8);
        p.m_150109_().m_6836_(0, TornNoteItem.createNote(3));
        List<String> log = GameHarness.run("use");
        assertTrue(log.contains("[chat] " + Lang.translate("item.horrormod.torn_note.3")), log.toString());
        assertEquals(List.of(5, 1, 0, 0), List.of(TornNoteItem.noteIndex(TornNoteItem.createNote(-1)), TornNoteItem.noteIndex(TornNoteItem.createNote(7)),
                TornNoteItem.noteIndex(new ItemStack(ModItems.TORN_NOTE.get())), TornNoteItem.noteIndex(TornNoteItem.createNote(0))));
        String tab = GameHarness.START_LOG.stream().filter(l -> l.startsWith("[load] creative tab horrormod:horrormod")).findFirst().orElseThrow();
        for (var item : ModItems.ITEMS.getEntries()) assertTrue(tab.contains(item.getId().toString()), item.getId() + " in " + tab);
        assertTrue(tab.contains("icon 1 horrormod:echo_shard"), tab);
    }

    /**
     * A spire placed on grass fails with an error, but stands on an echo crystal block. A hanging
     * crystal stays under oak leaves. Turning the base to dirt and breaking the leaves removes
     * both.
     */
    @Test
    void crystalsPopOffWhenTheirSupportGoes() {
        at(9);
        // The spire sits at y 65 on the block at 64, and the hanging crystal at 69 under leaves at
        // 70.
        String spire = x + " 65 " + z, hanging = x + " 69 " + z;
        List<String> log = GameHarness.run("place " + spire + " horrormod:crystal_spire");
        assertTrue(has(log, "[error]"), "grass does not hold a spire: " + log);
        log = GameHarness.run("/setblock " + x + " 64 " + z + " horrormod:echo_crystal_block", "/setblock " + spire + " horrormod:crystal_spire",
                "/setblock " + x + " 70 " + z + " minecraft:oak_leaves", "/setblock " + hanging + " horrormod:hanging_echo_crystal",
                "blocks " + spire + " " + hanging);
        // The column from 65 to 69 is 5 blocks, and only the spire and hanging crystal are
        // non-air.
        assertTrue(log.contains("[blocks] 2 non-air of 5"), log.toString());
        log = GameHarness.run("/setblock " + x + " 64 " + z + " minecraft:dirt", "break " + x + " 70 " + z, "blocks " + spire + " " + hanging);
        assertTrue(log.contains("[blocks] 0 non-air of 5"), log.toString());
    }
}
