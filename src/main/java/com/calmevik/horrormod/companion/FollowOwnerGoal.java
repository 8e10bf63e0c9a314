/*
 * AI goal that walks the guide back to its owner. It starts only if the guide is not busy working,
 * following is enabled in HorrorConfig, an owner exists with m_5833_ false, and the owner is at
 * least startDistance away. It runs until the guide is within stopDistance, faces the owner each
 * tick, and re-issues the path every 8 ticks.
 */
package com.calmevik.horrormod.companion;

import com.calmevik.horrormod.config.HorrorConfig;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

final class FollowOwnerGoal extends Goal {

    private final PaleGuideEntity guide;
    private final double speed;
    private final float stopDistance;
    /**
     * The two distances leave a gap: following starts beyond startDistance and ends within
     * stopDistance.
     */
    private final float startDistance;
    private Player owner;
    private int recalcTimer;

    FollowOwnerGoal(PaleGuideEntity guide, double speed, float stopDistance, float startDistance) {
        this.guide = guide;
        this.speed = speed;
        this.stopDistance = stopDistance;
        this.startDistance = startDistance;
        // Claiming MOVE and LOOK keeps other goals that need those flags from running alongside
        // this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (guide.isBusyWorking()) return false;
        if (!HorrorConfig.COMMON.listeningPresenceGuideFollow.get()) return false;
        Player owner = guide.getOwner();
        if (owner == null || owner.m_5833_()) return false;
        // Stay put while already close enough.
        if (guide.m_20280_(owner) < startDistance * startDistance) return false;
        this.owner = owner;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (guide.isBusyWorking()) return false;
        if (owner == null || !owner.m_6084_() || owner.m_5833_()) return false;
        return guide.m_20280_(owner) > stopDistance * stopDistance;
    }

    @Override
    public void m_8056_() {
        // Zero makes the first tick re-path at once, because the pre-decrement drops it below one.
        recalcTimer = 0;
    }

    @Override
    public void m_8041_() {
        owner = null;
        guide.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (owner == null) return;
        guide.m_21563_().m_24960_(owner, 10.0F, guide.m_8132_());
        // With the pre-decrement and the reset to 8, a new path is requested every 8 ticks while
        // the owner is tracked.
        if (--recalcTimer <= 0) {
            recalcTimer = 8;
            guide.m_21573_().m_5624_(owner, speed);
        }
    }
}
