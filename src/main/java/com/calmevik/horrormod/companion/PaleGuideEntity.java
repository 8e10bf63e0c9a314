/*
 * Defines the companion mob that an owner claims by interacting with it and then directs through
 * task assignments. Each assign method sets the task and a clamped quota, drops undelivered gifts
 * and stops current navigation. The task goals registered here read getTask and finish or abandon
 * work through finishTaskWithMessage or clearTask. The owner UUID lives in synced entity data,
 * while task, quota and gifts are saved to and loaded from the entity tag. While idle and far from
 * its owner, the per-tick update teleports it back, limited by a cooldown.
 */
package com.calmevik.horrormod.companion;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.sound.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PaleGuideEntity extends PathfinderMob {
    /**
     * The owner is kept as synced data so clients see it too; an empty value means the guide is
     * unclaimed.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(PaleGuideEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Ticks until another catch-up teleport may happen; it counts down only on ticks that pass
     * every check in the per-tick update before it.
     */
    private int teleportCooldown;
    private GuideTask task = GuideTask.NONE;
    /**
     * Remaining work count for the current task, never negative.
     */
    private int taskQuota;
    /**
     * Stacks waiting to be handed over; each is a copy made at assignment.
     */
    private final List<ItemStack> pendingGifts = new ArrayList<>();

    public PaleGuideEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_20340_(true);
        this.m_6593_(Component.m_237115_("entity.horrormod.pale_guide")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the owner slot with an empty default before anything reads it.
        this.f_19804_.m_135372_(OWNER, Optional.empty());
    }

    @Override
    protected void m_8099_() {
        // Floating comes first at 0; all task goals share priority 1, ahead of following the owner
        // at 2 and looking around at 3 and 4. The shelter and tunnel goals start only for their
        // own task value.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new GuideChopWoodGoal(this));
        this.f_21345_.m_25352_(1, new GuideMineOresGoal(this));
        this.f_21345_.m_25352_(1, new GuideGiftGoal(this));
        this.f_21345_.m_25352_(1, new GuidePickupGoal(this));
        this.f_21345_.m_25352_(1, new GuideFightGoal(this));
        this.f_21345_.m_25352_(1, new GuideShelterGoal(this));
        this.f_21345_.m_25352_(1, new GuideTunnelGoal(this));
        this.f_21345_.m_25352_(1, new GuideHarvestGoal(this));
        this.f_21345_.m_25352_(1, new GuideFishGoal(this));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.15D, 3.5F, 12.0F));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    public GuideTask getTask() {
        return task;
    }

    public int getTaskQuota() {
        return taskQuota;
    }

    public void setTaskQuota(int quota) {
        // Negative quotas are stored as 0.
        this.taskQuota = Math.max(0, quota);
    }

    public void consumeTaskQuota(int amount) {
        // Example: quota 3 minus 5 leaves 0, not -2.
        this.taskQuota = Math.max(0, this.taskQuota - amount);
    }

    public boolean hasPendingGifts() {
        return !pendingGifts.isEmpty();
    }

    /**
     * Hands back a separate list and empties the queue, so each gift is returned by one call only;
     * with nothing queued it returns an empty list.
     */
    public List<ItemStack> drainPendingGifts() {
        if (pendingGifts.isEmpty()) {
            return Collections.emptyList();
        }
        List<ItemStack> out = new ArrayList<>(pendingGifts);
        pendingGifts.clear();
        return out;
    }

    public void assignChopWood(int logs) {
        // Each assignment discards gifts still queued from an earlier GIFT task and stops the
        // current path, so the new task's goal starts from a halt.
        clearGifts();
        this.task = GuideTask.CHOP_WOOD;
        // Clamped to 1–24, so assignChopWood(0) gives 1 and assignChopWood(100) gives 24; the
        // other counted assignments clamp the same way with their own upper bounds.
        this.taskQuota = Math.max(1, Math.min(24, logs));
        this.m_21573_().m_26573_();
    }

    public void assignMineOres(int ores) {
        clearGifts();
        this.task = GuideTask.MINE_ORES;
        this.taskQuota = Math.max(1, Math.min(12, ores));
        this.m_21573_().m_26573_();
    }

    public void assignStay() {
        clearGifts();
        this.task = GuideTask.STAY;
        this.taskQuota = 0;
        this.m_21573_().m_26573_();
    }

    public void assignGifts(ItemStack... stacks) {
        clearGifts();
        // Null and empty stacks are skipped; the rest are copied, so later changes to the caller's
        // stacks don't alter the gifts.
        for (ItemStack stack : stacks) {
            if (stack != null && !stack.m_41619_()) {
                pendingGifts.add(stack.m_41777_());
            }
        }
        this.task = GuideTask.GIFT;
        // The quota equals the number of stacks kept, which is 0 when none were usable.
        this.taskQuota = pendingGifts.size();
        this.m_21573_().m_26573_();
    }

    public void assignPickup(int maxItems) {
        clearGifts();
        this.task = GuideTask.PICKUP;
        this.taskQuota = Math.max(1, Math.min(16, maxItems));
        this.m_21573_().m_26573_();
    }

    public void assignFight(int kills) {
        clearGifts();
        this.task = GuideTask.FIGHT;
        this.taskQuota = Math.max(1, Math.min(8, kills));
        this.m_21573_().m_26573_();
    }

    public void assignShelter() {
        clearGifts();
        this.task = GuideTask.SHELTER;
        this.taskQuota = 1;
        this.m_21573_().m_26573_();
    }

    public void assignTunnel() {
        clearGifts();
        this.task = GuideTask.TUNNEL;
        this.taskQuota = 1;
        this.m_21573_().m_26573_();
    }

    public void assignHarvest(int crops) {
        clearGifts();
        this.task = GuideTask.HARVEST;
        this.taskQuota = Math.max(1, Math.min(16, crops));
        this.m_21573_().m_26573_();
    }

    public void assignFish(int count) {
        clearGifts();
        this.task = GuideTask.FISH;
        this.taskQuota = Math.max(1, Math.min(6, count));
        this.m_21573_().m_26573_();
    }

    public void clearTask() {
        this.task = GuideTask.NONE;
        this.taskQuota = 0;
        this.clearGifts();
    }

    private void clearGifts() {
        this.pendingGifts.clear();
    }

    public void finishTaskWithMessage(Player owner, String langKey) {
        // Clearing comes first, so the task goals stop on their next check; the message goes only
        // to a server-side player.
        this.clearTask();
        if (owner instanceof ServerPlayer sp) {
            sp.m_213846_(Component.m_237115_(langKey)
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }

    public boolean isBusyWorking() {
        return this.task != GuideTask.NONE;
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(OWNER, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(OWNER).orElse(null);
    }

    @Nullable
    public Player getOwner() {
        UUID id = getOwnerUUID();
        if (id == null) {
            return null;
        }
        // Looks the owner up among the players of the guide's current level, so an owner elsewhere
        // or offline yields null, and the task goals then clear the task.
        return this.m_9236_().m_46003_(id);
    }

    public boolean isOwnedBy(Player player) {
        UUID id = getOwnerUUID();
        // False for an unclaimed guide.
        return id != null && id.equals(player.m_20148_());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID id = getOwnerUUID();
        if (id != null) {
            // Written only when claimed, so an unclaimed guide loads with the empty default.
            tag.m_128362_("Owner", id);
        }
        // Stored by enum name; loading maps an unknown name to NONE.
        tag.m_128359_("GuideTask", this.task.name());
        tag.m_128405_("GuideTaskQuota", this.taskQuota);
        ListTag gifts = new ListTag();
        for (ItemStack stack : pendingGifts) {
            CompoundTag itemTag = new CompoundTag();
            stack.m_41739_(itemTag);
            gifts.add(itemTag);
        }
        tag.m_128365_("GuideGifts", gifts);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            setOwnerUUID(tag.m_128342_("Owner"));
        }
        if (tag.m_128441_("GuideTask")) {
            try {
                this.task = GuideTask.valueOf(tag.m_128461_("GuideTask"));
            } catch (IllegalArgumentException ignored) {
                this.task = GuideTask.NONE;
            }
        }
        // A missing key reads as 0.
        this.taskQuota = tag.m_128451_("GuideTaskQuota");
        // Cleared first, so loading replaces the queue rather than appending to it.
        this.pendingGifts.clear();
        // 9 = list tag, 10 = compound tag
        if (tag.m_128425_("GuideGifts", 9)) {
            ListTag gifts = tag.m_128437_("GuideGifts", 10);
            for (int i = 0; i < gifts.size(); i++) {
                ItemStack stack = ItemStack.m_41712_(gifts.m_128728_(i));
                // Stacks that load as empty are dropped.
                if (!stack.m_41619_()) {
                    pendingGifts.add(stack);
                }
            }
        }
    }

    @Override
    public boolean m_6785_(double distance) {
        // Never removed for being far from players.
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every damage attempt is refused, so nothing passed here hurts the guide.
        return false;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // On the client the interaction is reported as handled with no state change; claiming and
        // messages happen on the server.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer sp)) {
            return InteractionResult.CONSUME;
        }

        // A guide claimed by someone else only tells the player so.
        if (!isOwnedBy(player) && getOwnerUUID() != null) {
            sp.m_213846_(Component.m_237115_("presence.horrormod.guide_not_yours")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return InteractionResult.CONSUME;
        }

        // The first player to interact with an unclaimed guide becomes its owner.
        if (getOwnerUUID() == null) {
            setOwnerUUID(player.m_20148_());
        }
        sp.m_213846_(Component.m_237115_("presence.horrormod.guide_greeting")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        // Random pitch between 0.55 and 0.75.
        float pitch = 0.55F + this.m_217043_().m_188501_() * 0.2F;
        sp.m_6330_(ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.9F, pitch);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!HorrorConfig.COMMON.listeningPresenceEnabled.get()) {
            return;
        }
        Player owner = getOwner();
        // No follow while the owner is absent or a spectator.
        if (owner == null || owner.m_5833_()) {
            return;
        }
        if (!HorrorConfig.COMMON.listeningPresenceGuideFollow.get()) {
            return;
        }
        // A working guide stays at its task however far the owner goes.
        if (isBusyWorking()) {
            return;
        }

        double distSq = this.m_20280_(owner);
        // A squared distance over 2304 means more than 48 blocks; after a teleport the cooldown is
        // set to 40 and already drops to 39 in the same tick.
        if (distSq > 48.0D * 48.0D && teleportCooldown <= 0) {
            teleportNear(owner);
            teleportCooldown = 40;
        }
        if (teleportCooldown > 0) {
            teleportCooldown--;
        }
    }

    private void teleportNear(Player owner) {
        // Tries up to 12 random spots within 2 blocks of the owner on x and z, at the owner's
        // height; the first success ends the search.
        for (int i = 0; i < 12; i++) {
            double ox = owner.m_20185_() + (this.m_217043_().m_188500_() - 0.5D) * 4.0D;
            double oz = owner.m_20189_() + (this.m_217043_().m_188500_() - 0.5D) * 4.0D;
            double oy = owner.m_20186_();
            if (this.m_20984_(ox, oy, oz, false)) {
                this.m_21573_().m_26573_();
                return;
            }
        }
        // If all twelve attempts fail, the guide is placed at a fixed offset of 1.2 blocks on x
        // and z from the owner.
        this.m_6021_(owner.m_20185_() + 1.2D, owner.m_20186_(), owner.m_20189_() + 1.2D);
        this.m_21573_().m_26573_();
    }
}
