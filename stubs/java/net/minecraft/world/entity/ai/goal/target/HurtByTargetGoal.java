// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (the host game), not the real thing.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return canAttack(attacker);
    }

    @Override
    public void m_8056_() {
        targetMob = mob.getLastHurtByMob();
        timestamp = mob.getLastHurtByMobTimestamp();
        super.m_8056_();
        if (alertSameType) {
            double d = getFollowDistance();
            // The game also skips allies of the attacker and tamed mobs with another owner.
            for (Mob other : mob.m_9236_().m_6443_(mob.getClass(), mob.m_20191_().m_82377_(d, 10.0, d),
                    m -> m != mob && m.m_5448_() == null)) {
                boolean ignored = false;
                // isInstance also matches subclasses; the game compares the exact class.
                for (Class<?> c : toIgnoreAlert) if (c.isInstance(other)) ignored = true;
                if (!ignored) other.m_6710_(targetMob);
            }
        }
    }
}
