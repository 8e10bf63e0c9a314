/*
 * Goal in which the guide finds water nearby, walks next to it, waits, and then passes a stack of
 * fish to assignGifts. Start puts an item in the main hand and stop clears it. The goal runs while
 * the task is FISH, and after more than 60 ticks without water the task finishes with a message.
 * The stack size follows the quota, clamped to 1 through 6.
 */
package com.calmevik.horrormod.companion;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class GuideFishGoal extends Goal {

    /**
     * Half-width of the search square; with dy from -3 to 2, each search scans 33 × 33 × 6 = 6534
     * positions.
     */
    private static final int SEARCH = 16;
    /**
     * Ticks spent in reach of the water before the catch.
     */
    private static final int FISH_TICKS = 80;

    private final PaleGuideEntity guide;
    private BlockPos water;
    private int fishProgress;
    private int idleTicks;

    public GuideFishGoal(PaleGuideEntity guide) {
        this.guide = guide;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return guide.getTask() == GuideTask.FISH;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        water = null;
        fishProgress = 0;
        idleTicks = 0;
        guide.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42523_));
    }

    @Override
    public void m_8041_() {
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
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

        // Water is searched for only while none is held; once found, it is kept for the rest of
        // the run without re-checking.
        if (water == null) {
            water = findWater(level);
            if (water == null) {
                idleTicks++;
                guide.m_21573_().m_5624_(owner, 1.05);
                if (idleTicks > 60) {
                    guide.finishTaskWithMessage(owner, "presence.horrormod.task_fish_none");
                }
                return;
            }
        }

        double d = guide.m_20275_(water.m_123341_() + 0.5, water.m_123342_() + 0.5, water.m_123343_() + 0.5);
        guide.m_21563_().m_24946_(water.m_123341_() + 0.5, water.m_123342_() + 0.5, water.m_123343_() + 0.5);
        // Reach is 4.0 of m_20275_, measured from the water block's centre, not just across.
        if (d > 4.0) {
            guide.m_21573_().m_26519_(water.m_123341_() + 0.5, water.m_123342_(), water.m_123343_() + 0.5, 1.1);
            return;
        }
        guide.m_21573_().m_26573_();

        fishProgress++;
        if (fishProgress < FISH_TICKS) return;

        // A quota of 10 gives 6 fish, 3 gives 3, and zero or below still gives 1.
        int count = Math.max(1, Math.min(6, guide.getTaskQuota()));
        // The boolean from m_188499_ picks between the two fish items.
        ItemStack fish = new ItemStack(guide.m_217043_().m_188499_()
                ? Items.f_42526_ : Items.f_42527_, count);
        // The hand is emptied before assignGifts receives the fish.
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        guide.assignGifts(fish);
    }

    private BlockPos findWater(ServerLevel level) {
        BlockPos origin = guide.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = -3; dy <= 2; dy++) {
            for (int dx = -SEARCH; dx <= SEARCH; dx++) {
                for (int dz = -SEARCH; dz <= SEARCH; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                    FluidState fluid = level.m_6425_(cursor);
                    // Only water-tagged fluid for which m_76170_ holds qualifies.
                    if (!fluid.m_205070_(FluidTags.f_13131_) || !fluid.m_76170_()) continue;
                    BlockState above = level.m_8055_(cursor.m_7494_());
                    // The block above must be m_60795_ or hold water-tagged fluid, otherwise the
                    // position is skipped.
                    if (!above.m_60795_() && !above.m_60819_().m_205070_(FluidTags.f_13131_)) continue;
                    double d = guide.m_20275_(cursor.m_123341_() + 0.5, cursor.m_123342_() + 0.5, cursor.m_123343_() + 0.5);
                    // Strict less-than keeps the first position found among equal distances; best
                    // takes m_7949_ because cursor is reused.
                    if (d < bestDist) {
                        bestDist = d;
                        best = cursor.m_7949_();
                    }
                }
            }
        }
        return best;
    }
}
