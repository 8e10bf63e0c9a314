package com.calmevik.horrormod.crystal;

import com.calmevik.horrormod.ModEntities;
import com.calmevik.horrormod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * CRYSTAL WRETCH — a grounded melee brute.
 *
 * Personality summary:
 *   - Relentless melee, no kiting, no retreat.
 *   - No ranged attacks of any kind.
 *   - A LEAP-SLAM: when its target is between 4.5 and 12 blocks away
 *     and the cooldown has run out, the wretch vaults toward it with a
 *     heavy arc and lands with a concussive impact that damages and
 *     knocks back everything nearby.
 *
 * Base stats: 30 HP, 6 melee, armor 4.
 */
public class CrystalWretchEntity extends Monster {

    /* ---------- slam ability ---------- */

    /** Distance band in which the slam is considered. */
    private static final double SLAM_MIN_DIST   = 4.5D;
    private static final double SLAM_MAX_DIST   = 12.0D;

    /** AoE radius of the landing concussion. */
    private static final float  SLAM_AOE_RADIUS = 3.5f;
    /** Damage dealt at the epicenter of the slam. */
    private static final float  SLAM_DAMAGE     = 8.0f;

    private int slamCooldown;
    /** 0 = not slamming, 1 = airborne (waiting to land), 2 = recovering after impact. */
    private int slamPhase;
    private int slamTicks;
    /** Tracks whether we've left the ground during the windup so we don't
     *  detonate the impact on the very tick we initiated the leap. */
    private boolean wasAirborne;

    public CrystalWretchEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
        // The wretch starts with a 60-tick cooldown, so it cannot slam on its first ticks. The
        // cooldown only counts down on the server.
        this.slamCooldown = 60;
        this.slamPhase = 0;
        this.slamTicks = 0;
        this.wasAirborne = false;
    }

    /* ---------- attributes ---------- */

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_,             30.0D)
                .m_22268_(Attributes.f_22279_,          0.28D)
                .m_22268_(Attributes.f_22281_,           6.0D)
                .m_22268_(Attributes.f_22277_,            28.0D)
                .m_22268_(Attributes.f_22284_,                   4.0D)
                .m_22268_(Attributes.f_22278_,    0.85D)
                .m_22268_(Attributes.f_22282_,        0.55D);
    }

    /* ---------- goals ---------- */

    @Override
    protected void m_8099_() {
        // Float in liquids.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new RelentlessMeleeGoal(this, 1.25D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.95D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * Melee reach based on both hitbox widths, never below 1.8 blocks.
     */
    @Override
    public double m_142593_(LivingEntity target) {
        // The value is returned squared. Example: widths of 1.0 and 0.6 give 0.9 + 0.3 = 1.2,
        // which is raised to the 1.8 floor, so 3.24 is returned.
        double reach = Math.max(1.8D, this.m_20205_() * 0.9D + target.m_20205_() * 0.5D);
        return reach * reach;
    }

    /* ---------- damage handling ---------- */

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Cap the hurt timers so the flinch stays short.
        if (this.f_20916_ > 5) this.f_20916_ = 5;
        if (this.f_20917_ > 8)    this.f_20917_ = 8;
        // Retargeting happens only when the damage landed. Damage from another wretch is ignored,
        // so wretches never turn on each other.
        if (result && source.m_7639_() instanceof LivingEntity attacker && !(attacker instanceof CrystalWretchEntity)) {
            this.m_6710_(attacker);
        }
        return result;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Can't swing while slamming — you commit the move, you accept
        // the cooldown window.
        if (slamPhase != 0) return false;
        boolean hit = super.m_7327_(target);
        if (hit && !this.m_9236_().f_46443_) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144052_, SoundSource.HOSTILE, 1.0f, 0.7f + this.f_19796_.m_188501_() * 0.3f);
        }
        return hit;
    }

    /* ---------- tick ---------- */

    @Override
    public void m_8107_() {
        super.m_8107_();
        // All slam state is advanced only on the server.
        if (this.m_9236_().f_46443_) return;
        if (slamCooldown > 0) slamCooldown--;
        tickSlam(this.m_5448_());
    }

    /* ---------- leap-slam ability ---------- */

    private void tickSlam(LivingEntity target) {
        if (slamPhase == 1) {
            // Mid-leap: wait until we FOUND the ground again, then slam.
            slamTicks++;
            // Detect leaving the ground so we can require a proper air
            // frame before detecting the landing — prevents a one-tick
            // spurious "landing" when the leap impulse is first applied.
            if (!this.m_20096_()) wasAirborne = true;
            // The wretch must spend at least one tick off the ground before a grounded tick counts
            // as a landing.
            if (wasAirborne && this.m_20096_()) {
                performSlamImpact();
                slamPhase = 2;
                slamTicks = 0;
                wasAirborne = false;
                // A normal landing sets a cooldown of 80 to 119 ticks.
                slamCooldown = 80 + this.f_19796_.m_188503_(40);
                return;
            }
            // Safety: if we never re-grounded within ~2.25 seconds, force
            // the impact so the ability doesn't get stuck mid-air.
            if (slamTicks > 45) {
                performSlamImpact();
                slamPhase = 2;
                slamTicks = 0;
                wasAirborne = false;
                slamCooldown = 60;
            }
            return;
        }
        if (slamPhase == 2) {
            // Brief recovery after impact — the wretch gathers
            // itself before it can chase again.
            slamTicks++;
            // Recovery lasts 20 ticks, then the wretch returns to idle.
            if (slamTicks >= 20) {
                slamPhase = 0;
                slamTicks = 0;
            }
            return;
        }

        // Idle: consider starting a slam.
        if (target == null || !target.m_6084_() || slamCooldown > 0) return;
        // This is the full 3D distance, so height difference also counts toward the 4.5 to 12
        // band.
        double dist = this.m_20270_(target);
        if (dist < SLAM_MIN_DIST || dist > SLAM_MAX_DIST) return;
        // Leaps start only from solid ground and never from water.
        if (!this.m_20096_() || this.m_20069_()) return;

        beginLeapSlam(target);
    }

    /**
     * Launch at the target. The arc's height and reach scale with the
     * horizontal distance to the target.
     */
    private void beginLeapSlam(LivingEntity target) {
        slamPhase = 1;
        slamTicks = 0;
        wasAirborne = false;
        // Navigation is stopped so path following does not steer against the leap velocity.
        this.m_21573_().m_26573_();

        Vec3 from = this.m_20182_();
        Vec3 to   = target.m_20182_();
        Vec3 horiz = new Vec3(to.f_82479_ - from.f_82479_, 0, to.f_82481_ - from.f_82481_);
        double flat = horiz.m_82553_();
        // When the flat distance is near zero, the horizontal part of the look direction is used,
        // and flat is set to 1. That gives a jumpY of 0.99 and the minimum reach of 0.45.
        if (flat < 0.001) {
            // Target is directly above/below us — leap the way we're looking.
            horiz = this.m_20154_().m_82542_(1, 0, 1).m_82541_();
            flat = 1.0;
        } else {
            horiz = horiz.m_82490_(1.0 / flat);
        }

        // Vertical velocity scales with horizontal distance so long
        // leaps don't come anchored low.
        double jumpY = 0.95D + Math.min(0.35D, flat * 0.04D);
        double jumpHoriz = Mth.m_14008_(flat * 0.22D, 0.45D, 1.15D);
        this.m_20334_(horiz.f_82479_ * jumpHoriz, jumpY, horiz.f_82481_ * jumpHoriz);
        this.f_19812_ = true;

        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_144243_, SoundSource.HOSTILE,
                1.2f, 0.45f + this.f_19796_.m_188501_() * 0.2f);
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_12316_, SoundSource.HOSTILE, 0.7f, 0.6f);

        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123810_,
                    this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(),
                    18, 0.4D, 0.15D, 0.4D, 0.04D);
        }
    }

    private void performSlamImpact() {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        server.m_5594_(null, this.m_20183_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE,
                0.55f, 1.35f);
        server.m_5594_(null, this.m_20183_(),
                SoundEvents.f_144050_, SoundSource.HOSTILE,
                1.3f, 0.55f);
        server.m_8767_(ParticleTypes.f_123813_,
                this.m_20185_(), this.m_20186_() + 0.1D, this.m_20189_(),
                1, 0d, 0d, 0d, 0d);
        // Shockwave of particles spreading around the impact.
        server.m_8767_(ParticleTypes.f_123797_,
                this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(),
                40, SLAM_AOE_RADIUS * 0.45D, 0.2D, SLAM_AOE_RADIUS * 0.45D, 0.25D);
        server.m_8767_(ParticleTypes.f_123810_,
                this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(),
                28, SLAM_AOE_RADIUS * 0.4D, 0.35D, SLAM_AOE_RADIUS * 0.4D, 0.06D);

        // AoE concussion + knockback. Damage falls off with distance and
        // victims are pushed outward from the wretch.
        AABB box = this.m_20191_().m_82377_(SLAM_AOE_RADIUS, 1.5D, SLAM_AOE_RADIUS);
        java.util.List<LivingEntity> victims = this.m_9236_().m_6443_(
                LivingEntity.class, box,
                e -> e != this && e.m_6084_() && !(e instanceof CrystalWretchEntity));
        for (LivingEntity victim : victims) {
            double dist = this.m_20270_(victim);
            if (dist > SLAM_AOE_RADIUS) continue;
            // Damage is 8 at the centre, about 5.9 at 2 blocks, and 4.4 at the 3.5-block edge.
            float falloff = 1.0f - (float) (dist / SLAM_AOE_RADIUS) * 0.45f;
            victim.m_6469_(this.m_269291_().m_269333_(this), SLAM_DAMAGE * falloff);
            // Each victim is pushed 0.55 outward from the wretch, and 0.35 is added to its upward
            // velocity.
            Vec3 knock = victim.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.55D);
            victim.m_20256_(victim.m_20184_().m_82520_(knock.f_82479_, 0.35D, knock.f_82481_));
            victim.f_19812_ = true;
        }
    }

    /* ---------- death ---------- */

    @Override
    public void m_6667_(DamageSource source) {
        // The particles and sound run on the server, before the superclass death handling.
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel server) {
            // Burst of particles when it drops.
            for (int i = 0; i < 48; i++) {
                double ox = (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_() * 1.6D;
                double oy = this.f_19796_.m_188500_() * this.m_20206_();
                double oz = (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_() * 1.6D;
                server.m_8767_(ParticleTypes.f_123810_,
                        this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                        1, 0d, 0.05D, 0d, 0.08D);
                server.m_8767_(ParticleTypes.f_123797_,
                        this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                        1, 0.1D, 0.1D, 0.1D, 0.15D);
            }
            server.m_5594_(null, this.m_20183_(),
                    SoundEvents.f_144050_, SoundSource.HOSTILE,
                    1.4f, 0.6f);
        }
        super.m_6667_(source);
    }

    /* ---------- drops ---------- */

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // With no looting this drops 2 to 4 shards. With looting 3 it drops 2 to 7.
        int shards = 2 + this.f_19796_.m_188503_(3 + looting);
        this.m_19983_(new ItemStack(ModItems.ECHO_SHARD.get(), shards));
        // The chance is 35% plus 10% per looting level, for example 65% at looting 3, and it
        // becomes certain from looting 7.
        if (this.f_19796_.m_188501_() < 0.35F + looting * 0.1F) {
            this.m_19983_(new ItemStack(ModItems.RESONANCE_CRYSTAL.get()));
        }
    }

    /* ---------- sounds ---------- */

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_144243_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144052_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144050_;
    }

    /* ---------- spawn ---------- */

    public static void spawnNear(ServerLevel level, BlockPos center, int count) {
        for (int i = 0; i < count; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            // Mobs spawn 6 to 20 blocks from the centre. Casting to int cuts the offset toward
            // zero.
            double dist  = 6.0D + level.f_46441_.m_188500_() * 14.0D;
            int x = center.m_123341_() + (int) (Math.cos(angle) * dist);
            int z = center.m_123343_() + (int) (Math.sin(angle) * dist);
            // The height comes from the heightmap only. Nothing checks the spot before spawning.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            CrystalWretchEntity mob = ModEntities.CRYSTAL_WRETCH.get().m_20615_(level);
            if (mob == null) continue;
            mob.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360f, 0f);
            // Each mob is set up with the NATURAL spawn type before it is added to the level.
            mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(mob);
        }
    }

    /* ---------- goal ---------- */

    /**
     * A melee goal that keeps pathing straight at the target. Also won't
     * engage while the wretch is mid-leap-slam (so the commit doesn't get
     * interrupted).
     */
    private static final class RelentlessMeleeGoal extends MeleeAttackGoal {
        private final CrystalWretchEntity wretch;

        RelentlessMeleeGoal(CrystalWretchEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
            this.wretch = mob;
        }

        @Override
        public boolean m_8036_() {
            // The goal refuses to start during a slam, so path following does not cancel the leap.
            if (wretch.slamPhase != 0) return false;
            return super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Likewise, a running melee goal stops once a slam begins.
            if (wretch.slamPhase != 0) return false;
            return super.m_8045_();
        }

        @Override
        public void m_8037_() {
            // Keep marching — re-path to the target every tick.
            LivingEntity target = wretch.m_5448_();
            // A new path is requested every tick, but only outside a slam. The superclass tick
            // still runs in every case.
            if (target != null && wretch.slamPhase == 0) {
                wretch.m_21573_().m_5624_(target, 1.25D);
            }
            super.m_8037_();
        }
    }
}
