/*
 * Goal in which the guide cuts logs for its owner on the server. Each tick it first carries held
 * logs to the owner, then picks up log items lying nearby, and only then finds, walks to and
 * breaks the nearest log block, lowering the task quota per block. The task ends with a message
 * once the quota is spent and nothing is left to carry or pick up, or after more than 60 ticks
 * with no log in range. While logs are held or lying close, no new block is chopped.
 */
package com.calmevik.horrormod.companion;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class GuideChopWoodGoal extends Goal {

    /**
     * Half-width of the search square; with dy from -2 to 6, each search scans 33 × 33 × 9 = 9801
     * positions.
     */
    private static final int SEARCH_RANGE = 16;
    /**
     * Consecutive in-reach ticks needed before a block breaks.
     */
    private static final int BREAK_TICKS = 18;

    private final PaleGuideEntity guide;
    private BlockPos target;
    private int breakProgress;
    private int idleTicks;
    private int delivered;

    public GuideChopWoodGoal(PaleGuideEntity guide) {
        this.guide = guide;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // canContinueToUse repeats this test. At zero quota the goal keeps running to gather and
        // deliver the last drops; the tick ends the task.
        return guide.getTask() == GuideTask.CHOP_WOOD;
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
        delivered = 0;
    }

    @Override
    public void m_8041_() {
        target = null;
        breakProgress = 0;
        guide.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Searching and breaking need a ServerLevel, so on any other level the tick does nothing.
        if (!(guide.m_9236_() instanceof ServerLevel level)) return;
        Player owner = guide.getOwner();
        // Without an owner the task is cleared, which makes m_8036_ false on the next check.
        if (owner == null) {
            guide.clearTask();
            return;
        }

        // Each helper returns true when it acted, so only one of deliver, pickup or chop happens
        // per tick.
        if (deliverHeldLogs(owner)) return;
        if (pickupNearbyLogs(level)) return;

        // The target is replaced when none is set or the block there is no longer a log, for
        // example after someone else broke it.
        if (target == null || !isLog(level.m_8055_(target))) {
            target = findNearestLog(level);
            breakProgress = 0;
            if (target == null) {
                idleTicks++;
                guide.m_21573_().m_5624_(owner, 1.1);
                // The task finishes on the 61st consecutive tick without a log; finding one resets
                // the counter.
                if (idleTicks > 60) {
                    guide.finishTaskWithMessage(owner,
                            "presence.horrormod.task_wood_done");
                }
                return;
            }
            idleTicks = 0;
        }

        double dist = guide.m_20275_(target.m_123341_() + 0.5, guide.m_20186_(), target.m_123343_() + 0.5);
        guide.m_21563_().m_24946_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        // Reach is measured across, at the guide's own height, so the upper logs of a trunk count.
        // Moving out of reach resets progress. A block needs BREAK_TICKS consecutive ticks in
        // reach.
        if (dist > 2.6) {
            // The guide paths toward the log's own y level, while reach above is judged at the
            // guide's height.
            guide.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, 1.15);
            breakProgress = 0;
            return;
        }

        guide.m_21573_().m_26573_();
        breakProgress++;
        // Example: after 18 in-reach ticks the block breaks, the quota drops by one, and target
        // clears so the next tick searches again.
        if (breakProgress >= BREAK_TICKS) {
            level.m_46953_(target, true, guide);
            guide.consumeTaskQuota(1);
            delivered++;
            target = null;
            breakProgress = 0;
            // A quota pushed below zero is clamped back to zero.
            if (guide.getTaskQuota() <= 0) {
                guide.setTaskQuota(0);
            }
        }
    }

    private boolean deliverHeldLogs(Player owner) {
        ItemStack main = guide.m_21205_();
        if (main.m_41619_() || !isLogItem(main)) return false;
        // Logs are handed over only while m_20280_ is within 4; farther off, the guide walks
        // toward the owner and the tick is spent.
        if (guide.m_20280_(owner) > 4) {
            guide.m_21573_().m_5624_(owner, 1.15);
            return true;
        }
        // What the add leaves of the stack is dropped at the guide instead. The hand is emptied
        // either way.
        if (!owner.m_150109_().m_36054_(main) || !main.m_41619_()) {
            guide.m_19983_(main.m_41777_());
        }
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With quota left after a delivery, chopping continues; at zero the task ends here.
        if (guide.getTaskQuota() <= 0) {
            guide.finishTaskWithMessage(owner, "presence.horrormod.task_wood_done");
        }
        return true;
    }

    private boolean pickupNearbyLogs(ServerLevel level) {
        AABB box = guide.m_20191_().m_82400_(2.5);
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, box,
                e -> e.m_6084_() && isLogItem(e.m_32055_()));
        if (items.isEmpty()) {
            // No nearby logs, no quota and an empty hand means all work is done, which is a second
            // ending point besides deliverHeldLogs.
            if (guide.getTaskQuota() <= 0 && guide.m_21205_().m_41619_()) {
                Player owner = guide.getOwner();
                if (owner != null) {
                    guide.finishTaskWithMessage(owner, "presence.horrormod.task_wood_done");
                } else {
                    guide.clearTask();
                }
            }
            return false;
        }
        // Only the first match is handled per tick.
        ItemEntity item = items.get(0);
        ItemStack stack = item.m_32055_();
        ItemStack held = guide.m_21205_();
        if (held.m_41619_()) {
            guide.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
            item.m_146870_();
            return true;
        }
        // Merging moves as many as fit. With m_41741_ at 64, the held count at 60 and 10 on the
        // ground, take is 4 and 6 stay on the ground.
        if (ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
            int space = held.m_41741_() - held.m_41613_();
            int take = Math.min(space, stack.m_41613_());
            held.m_41769_(take);
            stack.m_41774_(take);
            if (stack.m_41619_()) item.m_146870_();
            return true;
        }
        // A different log item in hand cannot merge, so the tick falls through to delivery and
        // chopping logic.
        return false;
    }

    private BlockPos findNearestLog(ServerLevel level) {
        BlockPos origin = guide.m_20183_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        int r = SEARCH_RANGE;
        // The scan covers 2 layers below to 6 above the guide's block.
        for (int dy = -2; dy <= 6; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                    if (!isLog(level.m_8055_(cursor))) continue;
                    double d = guide.m_20275_(cursor.m_123341_() + 0.5, cursor.m_123342_() + 0.5, cursor.m_123343_() + 0.5);
                    // Strict less-than keeps the first position found among equal distances.
                    // cursor is reused, so best takes m_7949_ rather than cursor itself.
                    if (d < bestDist) {
                        bestDist = d;
                        best = cursor.m_7949_();
                    }
                }
            }
        }
        return best;
    }

    private static boolean isLog(BlockState state) {
        return state.m_204336_(BlockTags.f_13106_);
    }

    private static boolean isLogItem(ItemStack stack) {
        return stack.m_204117_(ItemTags.f_13182_);
    }
}
