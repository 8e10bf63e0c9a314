/*
 * Drives the guide, while its task is TUNNEL, to dig a corridor six blocks long and two high,
 * starting one block ahead of the owner. The tick hook fixes the start and facing once, then walks
 * index through twelve cells, feet before head at each depth. For each cell the guide walks into
 * range, looks at the cell and breaks it after ten ticks nearby. canDig decides which blocks may
 * go, and refused blocks and air are skipped without delay. Reaching the end clears the task with
 * a message, and a missing owner clears it at once.
 */
package com.calmevik.horrormod.companion;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class GuideTunnelGoal extends Goal {
    /**
     * Depth in blocks; the loop covers LENGTH * 2 cells, one at feet and one at head height per
     * depth.
     */
    private static final int LENGTH = 6;

    private final PaleGuideEntity guide;

    private Direction facing;
    private BlockPos start;
    /**
     * Next cell to dig, 0 to 11; for example, index 5 gives depth 2, height 1, the head-height
     * cell three blocks ahead of the owner.
     */
    private int index;
    /**
     * Ticks spent next to the current cell; reaching 10 breaks it.
     */
    private int breakProgress;

    public GuideTunnelGoal(PaleGuideEntity guide) {
        this.guide = guide;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return guide.getTask() == GuideTask.TUNNEL;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        index = 0;
        breakProgress = 0;
        start = null;
        facing = Direction.NORTH;
        guide.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42385_));
    }

    @Override
    public void m_8041_() {
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        guide.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (!(guide.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Player owner = guide.getOwner();
        if (owner == null) {
            guide.clearTask();
            return;
        }

        if (start == null) {
            facing = owner.m_6350_();
            start = owner.m_20183_().m_121945_(facing).m_7949_();
        }

        // Two blocks (feet and head height) per step of depth
        if (index >= LENGTH * 2) {
            guide.finishTaskWithMessage(owner, "presence.horrormod.task_tunnel_done");
            return;
        }

        int depth = index / 2;
        int height = index % 2;
        BlockPos dig = start.m_5484_(facing, depth).m_6630_(height);
        double dist = guide.m_20275_(dig.m_123341_() + 0.5, dig.m_123342_() + 0.5, dig.m_123343_() + 0.5);
        guide.m_21563_().m_24946_(dig.m_123341_() + 0.5, dig.m_123342_() + 0.5, dig.m_123343_() + 0.5);

        // Beyond about 1.87 blocks (squared distance 3.5), the guide walks toward the cell's
        // column at the start's floor height, and breaking progress restarts from zero.
        if (dist > 3.5) {
            guide.m_21573_().m_26519_(dig.m_123341_() + 0.5, start.m_123342_(), dig.m_123343_() + 0.5, 1.1);
            breakProgress = 0;
            return;
        }
        guide.m_21573_().m_26573_();

        BlockState state = level.m_8055_(dig);
        // Air and refused blocks move on in the same tick, so a tunnel through rough terrain still
        // ends after at most twelve cells.
        if (state.m_60795_() || !canDig(level, dig, state)) {
            index++;
            breakProgress = 0;
            return;
        }

        breakProgress++;
        if (breakProgress >= 10) {
            // Drops are produced, and the guide is passed as the breaking entity.
            level.m_46953_(dig, true, guide);
            index++;
            breakProgress = 0;
        }
    }

    private static boolean canDig(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50080_) || state.m_60713_(Blocks.f_50087_)
                || state.m_60713_(Blocks.f_50265_) || state.m_60713_(Blocks.f_50085_)
                || state.m_60713_(Blocks.f_50375_) || state.m_60713_(Blocks.f_50272_)
                || state.m_60713_(Blocks.f_50677_)) {
            return false;
        }
        // Blocks in any of these four tags are also left standing.
        if (state.m_204336_(BlockTags.f_144259_)
                || state.m_204336_(BlockTags.f_144263_)
                || state.m_204336_(BlockTags.f_13043_)
                || state.m_204336_(BlockTags.f_215825_)) {
            return false;
        }
        // Negative hardness, which marks unbreakable blocks, is refused, as is anything at 50 or
        // above.
        float hardness = state.m_60800_(level, pos);
        return hardness >= 0f && hardness < 50f;
    }
}
