// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.MeleeAttackGoal (the host game), not the real thing.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static boolean attackable(LivingEntity t) {
        return t != null && t.m_6084_() && !(t instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }

    @Override
    public boolean m_8036_() { return attackable(mob.m_5448_()); }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return attackable(t) && (followingTargetEvenIfNotSeen || !mob.m_21573_().isDone());
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity t = mob.m_5448_();
        if (t != null && !attackable(t)) mob.m_6710_(null);
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
        if (mob.m_21573_().isDone() && !mob.isWithinMeleeAttackRange(t)) mob.m_21573_().m_5624_(t, speedModifier);
        if (ticksUntilNextAttack > 0) ticksUntilNextAttack--;
        if (ticksUntilNextAttack <= 0 && mob.isWithinMeleeAttackRange(t)) {
            ticksUntilNextAttack = 20;
            // The game also swings the main hand before this hit.
            mob.m_7327_(t);
        }
    }
}
