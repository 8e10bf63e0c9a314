// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (the host game), not the real thing.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        // The interval is kept as given here; vanilla halves it, rounding up, because goals tick
        // every other tick.
        this.randomInterval = randomInterval;
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double d = getFollowDistance();
        targetMob = null;
        double best = d * d;
        for (T t : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(d, 4.0, d), this::canAttack)) {
            double dist = mob.m_20280_(t);
            if (dist <= best) { best = dist; targetMob = t; }
        }
        return targetMob != null;
    }
}
