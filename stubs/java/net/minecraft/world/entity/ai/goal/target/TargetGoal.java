// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.TargetGoal (the host game), not the real thing.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable protected LivingEntity targetMob;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.f_22277_); }

    protected boolean canAttack(@Nullable LivingEntity t) {
        if (t == null || t == mob || !t.m_6084_() || t.m_9236_() != mob.m_9236_()) return false;
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        return !mustSee || mob.m_142582_(t);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) t = targetMob;
        // With mustSee, losing sight ends the goal at once here; the game first allows a stretch
        // of unseen ticks.
        if (!canAttack(t)) return false;
        double d = getFollowDistance();
        if (mob.m_20280_(t) > d * d) return false;
        mob.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() { mob.m_6710_(targetMob); }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
