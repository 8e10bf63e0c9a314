/*
 * Runs a watcher monster from its server tick. While idle it lingers near the nearest player,
 * makes faint sounds, and now and then teleports next to a tree 22 to 38 blocks from that player.
 * A player who stares straight at it after its 40-tick grace period, or any hit on it, starts a
 * jumpscare: it appears in front of that player, plays effects and sends network cues, then
 * removes itself 28 ticks later. It also removes itself after 6000 idle ticks, or when no player
 * is within 64 blocks. The scareTicks field switches the tick between the idle and scare modes.
 */
package com.calmevik.horrormod.treewatcher;

import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class TreeWatcherEntity extends Monster {
    /**
     * Ticks between the jumpscare and the vanish; at 20 ticks per second that is 1.4 seconds.
     */
    private static final int SCARE_TICKS = 28;

    /**
     * Set to 140 after each successful relocation and counted down once per idle tick; it blocks
     * only relocation.
     */
    private int teleportCooldown = 0;
    private int ambienceCooldown = 0;
    /**
     * Counts idle ticks only, so time spent scaring does not count towards the 6000-tick limit.
     */
    private int lifetimeTicks = 0;
    /**
     * Ticks after spawning during which staring at the Watcher does not start the scare; hits
     * still do.
     */
    private int spawnGraceTicks = 40;
    /**
     * -1 means idle; 0 or more means a scare is running and counting down to the vanish.
     */
    private int scareTicks = -1;

    public TreeWatcherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20225_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_21552_().m_22268_(
                net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 1.0)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.18)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 56.0)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, 0.0);
    }

    @Override
    protected void m_8099_() {
        // This is the only goal registered in this class; every change of position shown here
        // comes from direct teleports.
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    /* Never burns in daylight. */
    @Override
    public boolean m_21527_() { return false; }

    /**
     * The first non-spectator player within 48 blocks who is looking straight
     * at the Watcher and has line of sight to it, or null when none is.
     */
    private Player findPlayerLookingDirectly() {
        List<Player> nearby = this.m_9236_().m_45976_(
                Player.class, this.m_20191_().m_82400_(48.0));
        // Returns the first match in the order the level lists players, not the closest one.
        for (Player player : nearby) {
            if (player.m_5833_()) continue;
            if (isLookingDirectly(player)) return player;
        }
        return null;
    }

    private boolean isLookingDirectly(Player player) {
        // Unit vector from the player's eye to a point 70% of the way up the Watcher's height.
        Vec3 toEntity = this.m_20182_()
                .m_82520_(0, this.m_20206_() * 0.7, 0)
                .m_82546_(player.m_146892_())
                .m_82541_();
        double dot = toEntity.m_82526_(player.m_20154_().m_82541_());
        // Both vectors have unit length, so the dot product is the cosine of the angle between the
        // gaze and the Watcher. Above 0.92 means within about 23 degrees of dead centre.
        if (dot <= 0.92) return false;
        // The sight check runs only after the cheaper angle test has passed.
        return player.m_142582_(this);
    }

    private Player nearestPlayer() {
        List<Player> nearby = this.m_9236_().m_45976_(
                Player.class, this.m_20191_().m_82400_(64.0));
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player player : nearby) {
            if (player.m_5833_()) continue;
            // Squared distances are compared, which keeps the ordering without a square root.
            double d = player.m_20280_(this);
            if (d < bestDist) {
                bestDist = d;
                best = player;
            }
        }
        return best;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // All behaviour below runs on the server only.
        if (this.m_9236_().f_46443_) return;

        // While a scare runs, nothing else happens. Starting from 28, the counter reaches 0 on the
        // 28th tick and the Watcher vanishes.
        if (scareTicks >= 0) {
            scareTicks--;
            if (scareTicks <= 0) {
                finishDarkVanish();
            }
            return;
        }

        lifetimeTicks++;
        // 6000 ticks is five minutes at 20 ticks per second.
        if (lifetimeTicks > 6000) {
            quietDiscard();
            return;
        }

        if (spawnGraceTicks > 0) spawnGraceTicks--;
        if (ambienceCooldown > 0) {
            ambienceCooldown--;
        } else if (this.f_19796_.m_188503_(100) == 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11689_.m_203334_(), SoundSource.HOSTILE,
                    0.2F, 0.35F + this.f_19796_.m_188501_() * 0.1F);
            ambienceCooldown = 80 + this.f_19796_.m_188503_(100);
        }

        if (teleportCooldown > 0) {
            teleportCooldown--;
        }

        Player target = nearestPlayer();
        // With no non-spectator player within 64 blocks, the Watcher removes itself instead of
        // lingering.
        if (target == null) {
            quietDiscard();
            return;
        }

        /* being looked at directly triggers the scare on the one who looks, once the grace period is over */
        Player watcher = spawnGraceTicks <= 0 ? findPlayerLookingDirectly() : null;
        if (watcher != null) {
            startJumpscare(watcher);
            return;
        }

        // Checked after the stare test, so the relocation cooldown never delays a scare.
        if (teleportCooldown > 0) return;

        /* Occasionally relocate to a tree 22-38 blocks from the player. */
        if (this.f_19796_.m_188503_(160) != 0) {
            return;
        }
        // If all twelve attempts fail, no cooldown is set, so another roll can happen on the next
        // tick.
        relocateNearTree(target, 22, 38);
    }

    private void startJumpscare(Player victim) {
        // Both the tick and the damage handler can reach this method, so the guard stops a running
        // scare from restarting.
        if (scareTicks >= 0) return;
        Vec3 look = victim.m_20154_().m_82541_();
        Vec3 ahead = victim.m_146892_().m_82549_(look.m_82490_(2.6));
        // Uses the surface height of the column 2.6 blocks ahead of the victim's eyes, along their
        // look direction.
        int x = (int) Math.floor(ahead.f_82479_);
        int z = (int) Math.floor(ahead.f_82481_);
        int y = this.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        double distSq = victim.m_20275_(x + 0.5, y, z + 0.5);
        /* If terrain puts it inside the player's face, push it a little farther. */
        if (distSq < 2.25) {
            ahead = victim.m_146892_().m_82549_(look.m_82490_(3.4));
            x = (int) Math.floor(ahead.f_82479_);
            z = (int) Math.floor(ahead.f_82481_);
            y = this.m_9236_().m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        }
        this.m_6842_(false);
        this.m_6021_(x + 0.5, y, z + 0.5);
        faceToward(victim);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, this.m_20183_(),
                    ModSounds.TREE_WATCHER_SCREAM.get(), SoundSource.HOSTILE,
                    1.15F, 0.9F + this.f_19796_.m_188501_() * 0.15F);
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(),
                    18, 0.25, 0.7, 0.25, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123783_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    10, 0.2, 0.5, 0.2, 0.0);
        }

        if (victim instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendTreeWatcherJumpscare(serverPlayer, 30);
            ModNetwork.sendCameraNudge(serverPlayer,
                    (this.f_19796_.m_188501_() - 0.5f) * 10.0f, -4.0f);
            ModNetwork.sendWhisper(serverPlayer, "whisper.horrormod.tree_watcher");
        }
        // Set last, so from the next tick the countdown branch takes over and later hits are
        // ignored.
        scareTicks = SCARE_TICKS;
    }

    private void finishDarkVanish() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, this.m_20183_(),
                    ModSounds.TREE_WATCHER_VANISH.get(), SoundSource.HOSTILE,
                    1.0F, 0.75F + this.f_19796_.m_188501_() * 0.1F);
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(),
                    22, 0.35, 0.9, 0.35, 0.03);
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    8, 0.2, 0.5, 0.2, 0.01);
        }
        // Removal comes after the effects, so the sound and particles play at the Watcher's last
        // position.
        this.m_146870_();
    }

    /**
     * Silent removal, used on timeout or when no player is nearby: a puff of
     * particles and no sound.
     */
    private void quietDiscard() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(),
                    10, 0.25, 0.6, 0.25, 0.02);
        }
        this.m_146870_();
    }
    private void relocateNearTree(Player target, double minDist, double maxDist) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double distance = minDist + this.f_19796_.m_188500_() * (maxDist - minDist);
            // Picks a random point on a ring around the target; with the 22..38 range, a roll of
            // 0.5 gives 30 blocks.
            int x = (int) (target.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (target.m_20189_() + Math.sin(angle) * distance);
            int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos candidate = new BlockPos(x, y, z);

            // A candidate is kept only if it passes the level check on its position, has a block
            // from the tag within 3 blocks, and both it and the block above pass the state check.
            if (!this.m_9236_().m_45527_(candidate)) continue;
            BlockPos tree = findNearestLog(candidate, 3);
            if (tree == null) continue;
            if (!this.m_9236_().m_8055_(candidate).m_60795_()) continue;
            if (!this.m_9236_().m_8055_(candidate.m_7494_()).m_60795_()) continue;

            this.m_6021_(x + 0.5, y, z + 0.5);
            faceToward(target);
            playSlipFx();
            // Success ends the search and blocks further relocation for 140 ticks.
            teleportCooldown = 140;
            return;
        }
    }

    private BlockPos findNearestLog(BlockPos origin, int radius) {
        BlockPos best = null;
        int bestDist = Integer.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans a box from 2 below to 6 above and radius blocks to each side; radius 3 means 7 by
        // 7 by 9, or 441 blocks.
        for (int dy = -2; dy <= 6; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx,
                            origin.m_123342_() + dy,
                            origin.m_123343_() + dz);
                    var state = this.m_9236_().m_8055_(cursor);
                    if (state.m_204336_(BlockTags.f_13106_)) {
                        int dist = dx * dx + dz * dz + dy * dy;
                        // The strict comparison keeps the first block found among equally distant
                        // ones.
                        if (dist < bestDist) {
                            bestDist = dist;
                            // The cursor keeps moving, so a fixed copy is stored.
                            best = cursor.m_7949_();
                        }
                    }
                }
            }
        }
        return best;
    }

    private void faceToward(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        // atan2 gives the angle from the x axis, and subtracting 90 degrees turns it into entity
        // yaw. For example, a player straight along +z gives atan2(1, 0) = 90 and a yaw of 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        this.m_146922_(yaw);
        // The same yaw also goes into the two other rotation fields, so all three agree.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private void playSlipFx() {
        // The sound goes through the level on either side, while the particles need a ServerLevel.
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_215738_, SoundSource.HOSTILE, 0.2F, 0.4F);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.4, this.m_20189_(),
                    8, 0.2, 0.7, 0.2, 0.01);
            serverLevel.m_8767_(ParticleTypes.f_123783_,
                    this.m_20185_(), this.m_20186_() + 1.6, this.m_20189_(),
                    6, 0.2, 0.5, 0.2, 0.0);
        }
    }

    /**
     * Damage never hurts the Watcher. Any hit triggers the jumpscare on the
     * attacker (or the nearest player), or a vanish if no player is around.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // On the client, or once a scare has started, hits are ignored outright.
        if (this.m_9236_().f_46443_ || scareTicks >= 0) return false;
        Player attacker = source.m_7639_() instanceof Player player ? player : null;
        // Damage with no player behind it is blamed on the nearest player within 64 blocks.
        if (attacker == null) {
            attacker = nearestPlayer();
        }
        if (attacker != null) {
            startJumpscare(attacker);
        } else {
            finishDarkVanish();
        }
        // Every branch returns false, so no hit ever counts as damage.
        return false;
    }

    /**
     * Both overrides turn off inherited behaviour: one returns false, and the other ignores the
     * entity it is given.
     */
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_7324_(Entity entity) { }
}
