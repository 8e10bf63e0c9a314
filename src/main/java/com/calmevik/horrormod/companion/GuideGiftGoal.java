package com.calmevik.horrormod.companion;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Der Guide läuft zum Besitzer und übergibt ihm die ausstehenden Gaben.
public final class GuideGiftGoal extends Goal {

    private final PaleGuideEntity guide;

    public GuideGiftGoal(PaleGuideEntity guide) {
        this.guide = guide;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return guide.getTask() == GuideTask.GIFT && guide.hasPendingGifts();
    }

    @Override
    public boolean m_8045_() {
        // This repeats the start condition, so the goal ends once the task is no longer GIFT or
        // hasPendingGifts turns false.
        return m_8036_();
    }

    /**
     * With no owner the task is cleared rather than waited on. The guide only walks toward the
     * owner until m_20280_ is within 4.0, and hands everything over within a single tick.
     */
    @Override
    public void m_8037_() {
        Player owner = guide.getOwner();
        if (owner == null) {
            guide.clearTask();
            return;
        }
        guide.m_21563_().m_24960_(owner, 10.0F, guide.m_8132_());
        if (guide.m_20280_(owner) > 4.0) {
            guide.m_21573_().m_5624_(owner, 1.15);
            return;
        }
        guide.m_21573_().m_26573_();

        // Übergabe: die Gaben gehen ins Inventar; was nicht hineinpasst,
        // wird gedroppt.
        List<ItemStack> gifts = guide.drainPendingGifts();
        for (ItemStack gift : gifts) {
            if (gift.m_41619_()) continue;
            // The drained stacks are offered to the inventory. Whatever m_36054_ leaves of one goes
            // to m_19983_ instead.
            if (!owner.m_150109_().m_36054_(gift) || !gift.m_41619_()) {
                guide.m_19983_(gift.m_41777_());
            }
        }
        // The done message is sent even if every gift had to be dropped.
        guide.finishTaskWithMessage(owner, "presence.horrormod.task_gift_done");
    }
}
