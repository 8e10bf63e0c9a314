/*
 * Goal in which the guide arms itself and fights mobs for its owner. Start puts an item in the
 * main hand and stop empties it. Each tick, the goal picks the nearest target, closes in, and
 * strikes for DAMAGE every 16 ticks. It runs only while the task is FIGHT with quota above zero.
 * Each kill lowers the quota, and the task finishes when the quota reaches zero or after more than
 * 50 ticks with nothing to fight.
 */
package com.calmevik.horrormod.companion;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

public final class GuideFightGoal extends Goal {

    private static final double SEARCH = 16.0;
    private static final float DAMAGE = 5.0F;

    private final PaleGuideEntity guide;
    private LivingEntity target;
    /**
     * Counts down once per tick; a hit is allowed only at zero.
     */
    private int attackCooldown;
    private int idleTicks;

    public GuideFightGoal(PaleGuideEntity guide) {
        this.guide = guide;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return guide.getTask() == GuideTask.FIGHT && guide.getTaskQuota() > 0;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        target = null;
        attackCooldown = 0;
        idleTicks = 0;
        guide.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
    }

    @Override
    public void m_8041_() {
        target = null;
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        guide.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        Player owner = guide.getOwner();
        if (owner == null) {
            guide.clearTask();
            return;
        }

        if (attackCooldown > 0) attackCooldown--;

        // The target is replaced when missing, when m_6084_ is false, or when m_20280_ exceeds
        // 256, which is SEARCH squared.
        if (target == null || !target.m_6084_() || guide.m_20280_(target) > 256) {
            target = findHostile();
            if (target == null) {
                idleTicks++;
                guide.m_21573_().m_5624_(owner, 1.1);
                if (idleTicks > 50) {
                    guide.finishTaskWithMessage(owner, "presence.horrormod.task_fight_done");
                }
                return;
            }
            idleTicks = 0;
        }

        guide.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Beyond 4.0 the guide paths toward the target at speed 1.25 and does not attack this
        // tick.
        if (guide.m_20280_(target) > 4.0) {
            guide.m_21573_().m_5624_(target, 1.25);
            return;
        }

        guide.m_21573_().m_26573_();
        // The cooldown drops at the top of each tick, so after a hit sets it to 16, the next hit
        // lands 16 ticks later.
        if (attackCooldown <= 0) {
            target.m_6469_(guide.m_269291_().m_269333_(guide), DAMAGE);
            attackCooldown = 16;
            // A kill counts only if this hit dropped the target; a target killed by something else
            // is replaced next tick without lowering the quota.
            if (!target.m_6084_()) {
                guide.consumeTaskQuota(1);
                target = null;
                if (guide.getTaskQuota() <= 0) {
                    guide.finishTaskWithMessage(owner, "presence.horrormod.task_fight_done");
                }
            }
        }
    }

    private LivingEntity findHostile() {
        AABB box = guide.m_20191_().m_82400_(SEARCH);
        Player owner = guide.getOwner();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;

        List<Monster> mobs = guide.m_9236_().m_6443_(Monster.class, box, LivingEntity::m_6084_);
        for (Monster m : mobs) {
            double d = guide.m_20280_(m);
            // Prioritize things engaged with the owner.
            if (owner != null && m.m_5448_() == owner) d *= 0.5;
            if (d < bestDist) {
                bestDist = d;
                best = m;
            }
        }
        // Non-Monster mobs are considered only when no Monster is found. They qualify only if
        // m_5448_ is any Player, and PaleGuideEntity instances are excluded.
        if (best == null) {
            List<Mob> others = guide.m_9236_().m_6443_(Mob.class, box,
                    e -> e.m_6084_() && e.m_5448_() instanceof Player && !(e instanceof PaleGuideEntity));
            for (Mob m : others) {
                double d = guide.m_20280_(m);
                if (d < bestDist) {
                    bestDist = d;
                    best = m;
                }
            }
        }
        return best;
    }
}
