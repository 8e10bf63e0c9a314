package com.calmevik.horrormod.companion;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

// Sammelt herumliegende Gegenstände ein: der Guide läuft zum nächsten
// Item-Drop, nimmt ihn auf und bringt ihn zum Besitzer, bis der Auftrag erfüllt ist.
public final class GuidePickupGoal extends Goal {

    private static final double SEARCH = 12.0;

    private final PaleGuideEntity guide;
    private ItemEntity target;
    private int idleTicks;

    public GuidePickupGoal(PaleGuideEntity guide) {
        this.guide = guide;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal depends only on the task, not the quota. It ends through finishTaskWithMessage
        // or a change of task.
        return guide.getTask() == GuideTask.PICKUP;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        target = null;
        idleTicks = 0;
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

        // Erst ausliefern, was gerade in der Hand liegt.
        if (deliverHeld(owner)) return;

        // A drop that stops being m_6084_ (picked up by someone else or removed) triggers a new
        // search.
        if (target == null || !target.m_6084_()) {
            target = findNearestDrop(level);
        }

        if (target == null) {
            idleTicks++;
            guide.m_21573_().m_5624_(owner, 1.1);
            // After 41 ticks without any drop in range, and with an empty hand, the task ends even
            // if quota remains.
            if (idleTicks > 40 && guide.m_21205_().m_41619_()) {
                guide.finishTaskWithMessage(owner, "presence.horrormod.task_pickup_done");
            }
            return;
        }
        idleTicks = 0;
        guide.m_21563_().m_24960_(target, 10.0F, guide.m_8132_());
        // Reach is 2.2. Further away, the guide only walks toward the drop.
        if (guide.m_20280_(target) > 2.2) {
            guide.m_21573_().m_5624_(target, 1.15);
            return;
        }
        guide.m_21573_().m_26573_();
        takeDrop(target);
        target = null;
        // Quota is used once per takeDrop call, even if the drop stayed on the ground.
        guide.consumeTaskQuota(1);
        if (guide.getTaskQuota() <= 0 && guide.m_21205_().m_41619_()) {
            guide.finishTaskWithMessage(owner, "presence.horrormod.task_pickup_done");
        }
    }

    /** Übergibt, was der Guide in der Hand hält, an den Besitzer;
     *  was nicht ins Inventar passt, wird gedroppt. */
    private boolean deliverHeld(Player owner) {
        ItemStack held = guide.m_21205_();
        if (held.m_41619_()) return false;
        if (guide.m_20280_(owner) > 4.0) {
            guide.m_21573_().m_5624_(owner, 1.15);
            return true; // erst hinlaufen – Übergabe in einem späteren Tick
        }
        if (!owner.m_150109_().m_36054_(held) || !held.m_41619_()) {
            guide.m_19983_(held.m_41777_());
        }
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Once the quota is used up, the first handover ends the task.
        if (guide.getTaskQuota() <= 0) {
            guide.finishTaskWithMessage(owner, "presence.horrormod.task_pickup_done");
        }
        return true;
    }

    private void takeDrop(ItemEntity item) {
        // Der Guide stapelt den Drop in seine Hand; übergeben wird
        // über deliverHeld.
        ItemStack stack = item.m_32055_();
        ItemStack held = guide.m_21205_();
        if (held.m_41619_()) {
            guide.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
            item.m_146870_();
            return;
        }
        if (ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
            int take = Math.min(held.m_41741_() - held.m_41613_(), stack.m_41613_());
            held.m_41769_(take);
            stack.m_41774_(take);
            if (stack.m_41619_()) item.m_146870_();
        }
        // Hand voll + fremder Stapel → der Drop bleibt liegen; nächster Durchlauf
        // übergibt den vollen Stapel zuerst und nimmt ihn danach auf.
    }

    /**
     * Any live item entity within 12.0 counts, whatever its kind. The nearest by m_20280_ wins,
     * and on a tie the first in the list is kept.
     */
    private ItemEntity findNearestDrop(ServerLevel level) {
        AABB box = guide.m_20191_().m_82400_(SEARCH);
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, box, Entity::m_6084_);
        ItemEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (ItemEntity e : items) {
            double d = guide.m_20280_(e);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }
}
