// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob (the host game), not the real thing.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    protected final LookControl lookControl;
    protected final PathNavigation navigation;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = new PathNavigation(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    protected void m_8099_() { }

    /**
     * This stub builds from only these two attributes; the game's version starts from the
     * living-entity set, which also holds max health, movement speed and armor.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22277_, 16.0D).m_22268_(Attributes.f_22282_, 0.0D);
    }

    public LookControl m_21563_() { return lookControl; }

    public PathNavigation m_21573_() { return navigation; }

    @Nullable public LivingEntity m_5448_() { return target; }

    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }

    public double m_142593_(LivingEntity target) {
        double reach = m_20205_() * 2.0F;
        return reach * reach + target.m_20205_();
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) <= m_142593_(target);
    }

    public int m_8132_() { return 40; }

    public void m_21530_() { persistenceRequired = true; }

    public boolean m_8023_() { return false; }

    public boolean m_6785_(double distanceToClosestPlayer) { return true; }

    public boolean m_6573_(Player player) { return true; }

    protected boolean m_21527_() { return false; }

    @Nullable protected SoundEvent m_7515_() { return null; }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        return groupData;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Past the alive check, the game first handles leashes and held-item interactions before
        // handing over; this stub passes straight on.
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_) {
            if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) target = null;
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
            lookControl.tick();
        }
        super.m_8107_();
    }
}
