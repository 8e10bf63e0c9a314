package com.calmevik.horrormod.stalker;

import com.calmevik.horrormod.config.HorrorConfig;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

/**
 * The cover shroud: follows the nearest player at a distance and never attacks. It closes in to
 * stalker.minDistanceBright, or to stalker.minDistanceDark while the block light at the player is
 * at or under stalker.darkLightThreshold, and backs off when the player comes closer than that.
 */
public class StalkerEntity extends Monster {
    private static final int LIFETIME_TICKS = 6000;

    private int lifetimeTicks = 0;

    public StalkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20225_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    /* Never burns in daylight. */
    @Override
    public boolean m_21527_() { return false; }

    private Player nearestPlayer() {
        List<Player> nearby = this.m_9236_().m_45976_(
                Player.class, this.m_20191_().m_82400_(64.0));
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player player : nearby) {
            if (player.m_5833_()) continue;
            double d = player.m_20280_(this);
            if (d < bestDist) {
                bestDist = d;
                best = player;
            }
        }
        return best;
    }

    /** Closest approach for this player, by the block light where the player stands. */
    public double keepDistance(Player player) {
        int light = this.m_9236_().m_45517_(LightLayer.BLOCK, player.m_20183_());
        boolean dark = light <= HorrorConfig.COMMON.darkLightThreshold.get();
        return dark ? HorrorConfig.COMMON.stalkerMinDistanceDark.get()
                    : HorrorConfig.COMMON.stalkerMinDistanceBright.get();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;

        lifetimeTicks++;
        if (lifetimeTicks > LIFETIME_TICKS) {
            quietDiscard();
            return;
        }

        Player target = nearestPlayer();
        if (target == null) {
            quietDiscard();
            return;
        }

        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double keep = keepDistance(target);
        double dist = this.m_20270_(target);
        if (dist > keep + 3.0) {
            this.m_21573_().m_5624_(target, 1.0);
        } else if (dist < keep) {
            /* step back along the line from the player, out to the kept distance */
            Vec3 away = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(keep + 1.0);
            Vec3 to = target.m_20182_().m_82549_(away);
            this.m_21573_().m_26519_(to.f_82479_, this.m_20186_(), to.f_82481_, 1.2);
        } else {
            this.m_21573_().m_26573_();
        }
    }

    /** Silent removal on timeout or with no player near: a puff of particles, no sound. */
    private void quietDiscard() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 2.5, this.m_20189_(),
                    16, 0.4, 1.4, 0.4, 0.02);
        }
        this.m_146870_();
    }

    @Override public boolean m_6094_() { return false; }
    @Override protected void m_7324_(Entity entity) { }
}
