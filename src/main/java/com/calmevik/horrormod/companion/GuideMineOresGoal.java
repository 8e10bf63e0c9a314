/*
 * Runs a mining order for the guide. Each m_8037_ call may whisper to the owner, then delivers
 * held ore, then picks up ore drops, and otherwise paths to the nearest ore block and breaks it
 * after BREAK_TICKS calls in reach. Ore blocks are recognised by eight block tags, and only items
 * in ORE_ITEMS are carried and delivered. Each broken block uses one unit of task quota. m_8036_
 * stays true while quota remains, ore is held, or ore drops lie within 3.0, so the last yields are
 * still gathered before the task ends.
 */
package com.calmevik.horrormod.companion;

import com.calmevik.horrormod.sound.ModSounds;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

// Der Guide treibt den Abbau selbst voran: er sucht in der Nähe
// Erz (leicht bevorzugt darunter), arbeitet es nieder und setzt die
// Beute NICHT ab, sondern trägt sie zum Spielerinventar.
public final class GuideMineOresGoal extends Goal {

    /**
     * Half-width for findNearestOre: 41 × 41 columns over 15 layers is 25215 block reads per
     * search.
     */
    private static final int SEARCH_RANGE = 20;
    /**
     * Consecutive calls in reach needed to break one ore block. The mining sound plays on every
     * seventh of them, so four times per block.
     */
    private static final int BREAK_TICKS = 28;

    // Feste Liste der Erz-Gegenstände, die der Guide aufsammelt und abliefert.
    private static final Set<Item> ORE_ITEMS = Set.of(
            Items.f_42413_, Items.f_151050_, Items.f_151051_,
            Items.f_151053_, Items.f_42451_, Items.f_42534_, Items.f_42415_, Items.f_42616_, Items.f_41834_,
            Items.f_150964_, Items.f_41835_, Items.f_150963_, Items.f_150965_, Items.f_150966_, Items.f_41833_,
            Items.f_150967_, Items.f_41977_, Items.f_150968_, Items.f_41853_, Items.f_150993_, Items.f_42010_,
            Items.f_150994_, Items.f_42107_, Items.f_150969_
    );

    private final PaleGuideEntity guide;
    private BlockPos target;
    private int breakProgress;
    /**
     * Shared by two limits. Empty searches end the task above 80, and calls spent walking to a
     * target end it above 200. It resets only when a search finds an ore.
     */
    private int idleTicks;
    /**
     * Counts down once per call. It starts at 40 and is set to 100 after each whisper, so whispers
     * are at least 100 calls apart.
     */
    private int whisperCooldown;

    public GuideMineOresGoal(PaleGuideEntity guide) {
        this.guide = guide;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (guide.getTask() != GuideTask.MINE_ORES) return false;
        // With zero quota the goal still runs while ore is held or drops lie nearby, so
        // deliverHeld and pickupNearby can hand over the last yields.
        return guide.getTaskQuota() > 0 || isHoldingOre() || hasNearbyOreDrops();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        target = null;
        breakProgress = 0;
        idleTicks = 0;
        whisperCooldown = 40;
    }

    @Override
    public void m_8041_() {
        target = null;
        breakProgress = 0;
        guide.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (!(guide.m_9236_() instanceof ServerLevel level)) return;
        Player owner = guide.getOwner();
        if (owner == null) {
            guide.clearTask();
            return;
        }

        // Gelegentliches Wispern an den Besitzer
        if (whisperCooldown > 0) {
            whisperCooldown--;
        } else if (guide.m_217043_().m_188503_(80) == 0 && owner instanceof ServerPlayer sp) {
            whisperCooldown = 100;
            sp.m_6330_(ModSounds.WHISPER.get(), SoundSource.AMBIENT,
                    0.35F, 0.55F + guide.m_217043_().m_188501_() * 0.2F);
        }

        // Gehaltene Beute zuerst abliefern, dann Drops einsammeln.
        if (deliverHeld(owner)) return;
        if (pickupNearby(level)) return;

        // Nothing held and nothing picked up with the quota spent: the guide walks back and
        // finishes once within 6.0 of the owner.
        if (guide.getTaskQuota() <= 0) {
            // Auftrag erfüllt – zum Besitzer zurück, dann fertig
            guide.m_21573_().m_5624_(owner, 1.15);
            if (guide.m_20280_(owner) < 6.0) {
                guide.finishTaskWithMessage(owner, "presence.horrormod.task_mine_done");
            }
            return;
        }

        if (target == null || !isOre(level.m_8055_(target))) {
            target = findNearestOre(level);
            breakProgress = 0;
            if (target == null) {
                idleTicks++;
                guide.m_21573_().m_5624_(owner, 1.05);
                // Eighty-one empty searches in a row end the task with the none message.
                if (idleTicks > 80) {
                    guide.finishTaskWithMessage(owner, "presence.horrormod.task_mine_none");
                }
                return;
            }
            idleTicks = 0;
        }

        double dist = guide.m_20275_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        guide.m_21563_().m_24946_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        // Reach is 2.8. Walking resets breakProgress, so BREAK_TICKS must pass while standing in
        // range. Walking counts as idle, so an ore the guide never gets within reach of (buried in
        // stone) ends the task with the "none" message after 200 ticks.
        if (dist > 2.8) {
            guide.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, 1.05);
            breakProgress = 0;
            if (++idleTicks > 200) {
                guide.finishTaskWithMessage(owner, "presence.horrormod.task_mine_none");
            }
            return;
        }
        guide.m_21573_().m_26573_();

        breakProgress++;
        // The modulo fires at 7, 14, 21 and 28, and only a ServerPlayer owner hears the sound.
        if (breakProgress % 7 == 0 && owner instanceof ServerPlayer sp) {
            // Abbaugeräusch für den Besitzer
            sp.m_6330_(ModSounds.FOOTSTEPS.get(), SoundSource.BLOCKS, 0.25F, 0.45F);
        }
        // The block is destroyed with the second argument true, so its drops land nearby for
        // pickupNearby. One unit of quota is used per block, whatever it drops.
        if (breakProgress >= BREAK_TICKS) {
            level.m_46953_(target, true, guide);
            guide.consumeTaskQuota(1);
            target = null;
            breakProgress = 0;
        }
    }

    /** Übergibt gehaltene Erze an den Besitzer. */
    private boolean deliverHeld(Player owner) {
        ItemStack main = guide.m_21205_();
        // Only ore in the main hand is delivered. Any other held item makes this return false, so
        // pickup and mining still run that call.
        if (main.m_41619_() || !isOreItem(main)) return false;
        if (guide.m_20280_(owner) > 4.0) {
            guide.m_21573_().m_5624_(owner, 1.15);
            return true;
        }
        // If m_36054_ refuses the stack or leaves part of it, a copy of the remainder is dropped
        // beside the guide before the hand is cleared.
        if (!owner.m_150109_().m_36054_(main) || !main.m_41619_()) {
            guide.m_19983_(main.m_41777_());
        }
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The last delivery ends the task: with no quota, ore or drops left the goal stops.
        if (guide.getTaskQuota() <= 0 && !hasNearbyOreDrops()) {
            guide.finishTaskWithMessage(owner, "presence.horrormod.task_mine_done");
        }
        return true;
    }

    /** Sammelt erreichbare Erz-Drops ein und trägt sie sofort weiter. */
    private boolean pickupNearby(ServerLevel level) {
        // The guide's bounding box grown by 2.8. Only the first live ore drop in the query result
        // is tried.
        AABB box = guide.m_20191_().m_82400_(2.8);
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, box,
                e -> e.m_6084_() && isOreItem(e.m_32055_()));
        if (items.isEmpty()) return false;
        ItemEntity item = items.get(0);
        ItemStack stack = item.m_32055_();
        // Hand frei oder gleicher Stapel → aufnehmen; übergeben wird
        // im Folge-Tick über deliverHeld.
        ItemStack held = guide.m_21205_();
        // An empty hand takes a copy of the whole drop and removes the entity. The next call's
        // deliverHeld then carries it to the owner.
        if (held.m_41619_()) {
            guide.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
            item.m_146870_();
            return true;
        }
        if (ItemStack.m_150942_(held, stack)
                && held.m_41613_() < held.m_41741_()) {
            int take = Math.min(held.m_41741_() - held.m_41613_(), stack.m_41613_());
            held.m_41769_(take);
            stack.m_41774_(take);
            if (stack.m_41619_()) item.m_146870_();
            return true;
        }
        return false;
    }

    private boolean isHoldingOre() {
        return isOreItem(guide.m_21205_());
    }

    private boolean hasNearbyOreDrops() {
        // Off a ServerLevel this reports no drops, so m_8036_ then depends on quota and the held
        // item alone.
        if (!(guide.m_9236_() instanceof ServerLevel level)) return false;
        return !level.m_6443_(ItemEntity.class,
                guide.m_20191_().m_82400_(3.0),
                e -> e.m_6084_() && isOreItem(e.m_32055_())).isEmpty();
    }

    /**
     * Scans from 10 layers below to 4 above the guide. Blocks more than 2 below have their
     * distance scaled by 0.85. Example: an ore three layers down at distance 100 scores 85 and
     * beats one level with the guide at 90.
     */
    private BlockPos findNearestOre(ServerLevel level) {
        BlockPos origin = guide.m_20183_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        int r = SEARCH_RANGE;
        for (int dy = -10; dy <= 4; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                    if (!isOre(level.m_8055_(cursor))) continue;
                    double d = guide.m_20275_(cursor.m_123341_() + 0.5, cursor.m_123342_() + 0.5, cursor.m_123343_() + 0.5);
                    if (dy < -2) d *= 0.85; // Erz unterhalb des Guides leicht bevorzugen
                    if (d < bestDist) {
                        bestDist = d;
                        best = cursor.m_7949_();
                    }
                }
            }
        }
        return best;
    }

    /**
     * A block is ore when it carries any of these eight tags. The same test decides when the
     * current target is stale.
     */
    private static boolean isOre(BlockState state) {
        return state.m_204336_(BlockTags.f_144262_)
                || state.m_204336_(BlockTags.f_144258_)
                || state.m_204336_(BlockTags.f_144264_)
                || state.m_204336_(BlockTags.f_13043_)
                || state.m_204336_(BlockTags.f_144260_)
                || state.m_204336_(BlockTags.f_144261_)
                || state.m_204336_(BlockTags.f_144259_)
                || state.m_204336_(BlockTags.f_144263_);
    }

    /**
     * Empty stacks are rejected first. Otherwise the item must be in ORE_ITEMS, which limits what
     * m_8036_, pickupNearby and deliverHeld act on.
     */
    private static boolean isOreItem(ItemStack stack) {
        return !stack.m_41619_() && ORE_ITEMS.contains(stack.m_41720_());
    }
}
