/*
 * Runs a harvest order for the guide. Each m_8037_ call first hands any held stack to the owner.
 * If nothing is held, it picks up a nearby crop drop. Failing that, it walks to the nearest mature
 * crop and breaks it after 12 calls in reach. Each broken block uses one unit of task quota, and
 * its drops are collected by later calls. Once the quota is spent, the goal keeps following the
 * owner and only finishes when the hand is empty, so the last harvest still reaches the owner.
 */
package com.calmevik.horrormod.companion;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

// Der Guide erntet reife Pflanzen in der Nähe, sammelt die Früchte
// auf und bringt sie zum Besitzer, bis der Auftrag erfüllt ist.
public final class GuideHarvestGoal extends Goal {

    /**
     * Half-width of the scan in findCrop: 25 by 25 columns over 4 layers, or 2500 block reads per
     * search.
     */
    private static final int SEARCH = 12;

    private final PaleGuideEntity guide;
    private BlockPos target;
    /**
     * Calls spent in reach of target. Walking out of reach resets it, so 12 consecutive calls in
     * reach are needed to break a block.
     */
    private int breakProgress;
    private int idleTicks;

    public GuideHarvestGoal(PaleGuideEntity guide) {
        this.guide = guide;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal also keeps running with zero quota, so the last harvest is still gathered and
        // delivered; the tick ends the task.
        return guide.getTask() == GuideTask.HARVEST;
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
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Override
    public void m_8041_() {
        target = null;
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

        // Gehaltene Ernte zuerst abliefern, dann Drops einsammeln.
        if (deliverHeld(owner)) return;
        if (pickupNearby(level)) return;

        // With the quota spent and nothing held or picked up this call, the guide follows the
        // owner. It finishes only within 6.0 and with an empty hand.
        if (guide.getTaskQuota() <= 0) {
            guide.m_21573_().m_5624_(owner, 1.1);
            if (guide.m_20280_(owner) < 6.0
                    && guide.m_21205_().m_41619_()) {
                guide.finishTaskWithMessage(owner, "presence.horrormod.task_harvest_done");
            }
            return;
        }

        if (target == null || !isMatureCrop(level.m_8055_(target))) {
            target = findCrop(level);
            breakProgress = 0;
            if (target == null) {
                idleTicks++;
                guide.m_21573_().m_5624_(owner, 1.05);
                // Only searches that find nothing raise idleTicks, and a found crop resets it to
                // 0, so 51 empty searches in a row end the task.
                if (idleTicks > 50) {
                    guide.finishTaskWithMessage(owner, "presence.horrormod.task_harvest_none");
                }
                return;
            }
            idleTicks = 0;
        }

        double dist = guide.m_20275_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        guide.m_21563_().m_24946_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        if (dist > 2.5) {
            guide.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, 1.1);
            breakProgress = 0;
            return;
        }
        guide.m_21573_().m_26573_();

        breakProgress++;
        // The block is destroyed with the second argument true, so its drops stay in the world for
        // pickupNearby. The quota falls by one per block whatever it yields.
        if (breakProgress >= 12) {
            // Abreißen = Pflanze normal "brechen": droppt ihre Frucht,
            // die der Guide danach einsammelt.
            level.m_46953_(target, true, guide);
            guide.consumeTaskQuota(1);
            target = null;
            breakProgress = 0;
        }
    }

    /**
     * Returns true whenever something is held, so m_8037_ does nothing else that call. Beyond 4.0
     * the guide walks toward the owner. Close by, it offers the stack to the inventory, drops a
     * copy of any remainder and empties the hand.
     */
    private boolean deliverHeld(Player owner) {
        ItemStack held = guide.m_21205_();
        if (held.m_41619_()) return false;
        if (guide.m_20280_(owner) > 4.0) {
            guide.m_21573_().m_5624_(owner, 1.15);
            return true;
        }
        if (!owner.m_150109_().m_36054_(held) || !held.m_41619_()) {
            guide.m_19983_(held.m_41777_());
        }
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return true;
    }

    /**
     * Only the first live crop drop within 2.5 of the bounding box is tried. An empty hand takes a
     * copy of the whole stack and removes the entity; a matching stack that is not full absorbs
     * part of it. Otherwise this returns false and the guide goes on to look for crops.
     */
    private boolean pickupNearby(ServerLevel level) {
        AABB box = guide.m_20191_().m_82400_(2.5);
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, box,
                e -> e.m_6084_() && isCropDrop(e.m_32055_()));
        if (items.isEmpty()) return false;
        ItemEntity item = items.get(0);
        ItemStack stack = item.m_32055_();
        ItemStack held = guide.m_21205_();
        if (held.m_41619_()) {
            guide.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
            item.m_146870_();
            return true;
        }
        if (ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
            // Example: holding 60 of a stack capped at 64 and finding a drop of 10 gives take =
            // min(4, 10) = 4. The hand reaches 64 and the drop keeps 6, so its entity stays.
            int take = Math.min(held.m_41741_() - held.m_41613_(), stack.m_41613_());
            held.m_41769_(take);
            stack.m_41774_(take);
            if (stack.m_41619_()) item.m_146870_();
            return true;
        }
        return false;
    }

    /**
     * Scans from one layer below to two above the guide and keeps the closest mature crop. Only a
     * strictly smaller distance replaces best, so on a tie the first block scanned wins.
     */
    private BlockPos findCrop(ServerLevel level) {
        BlockPos origin = guide.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = -1; dy <= 2; dy++) {
            for (int dx = -SEARCH; dx <= SEARCH; dx++) {
                for (int dz = -SEARCH; dz <= SEARCH; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                    if (!isMatureCrop(level.m_8055_(cursor))) continue;
                    double d = guide.m_20275_(cursor.m_123341_() + 0.5, cursor.m_123342_() + 0.5, cursor.m_123343_() + 0.5);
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
     * A CropBlock counts only when m_52307_ accepts its state. The two fixed blocks below count in
     * any state.
     */
    private static boolean isMatureCrop(BlockState state) {
        if (state.m_60734_() instanceof CropBlock crop) {
            return crop.m_52307_(state);
        }
        return state.m_60713_(Blocks.f_50186_)
                || state.m_60713_(Blocks.f_50133_);
    }

    /**
     * Fixed set of nine item types. Drops of any other item are ignored by pickupNearby.
     */
    private static boolean isCropDrop(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_)
                || stack.m_150930_(Items.f_42404_)
                || stack.m_150930_(Items.f_42619_)
                || stack.m_150930_(Items.f_42620_)
                || stack.m_150930_(Items.f_42732_)
                || stack.m_150930_(Items.f_42733_)
                || stack.m_150930_(Items.f_42575_)
                || stack.m_150930_(Items.f_42046_)
                || stack.m_150930_(Items.f_42588_);
    }
}
