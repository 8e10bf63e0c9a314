// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (the host game), not the real thing.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public int f_20916_;
    public int f_20917_;
    private int deathTime;
    protected boolean dead;
    private float health;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemTicks;
    @Nullable private InteractionHand usedHand;
    @Nullable private BlockPos sleepingPos;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.get(type);
        if (supplier != null) supplier.fill(attributes);
        this.health = m_21233_();
    }

    // ---- attributes / health ----

    public double getAttributeValue(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, a.getDefaultValue())).getValue();
    }

    public float m_21223_() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }

    @Override
    public boolean m_6084_() { return !isRemoved() && health > 0.0F; }

    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    public RandomSource m_217043_() { return f_19796_; }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        // A weaker effect is dropped outright, unlike Minecraft, which keeps a longer, weaker
        // effect hidden and resumes it after the stronger one ends.
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()) return false;
        activeEffects.put(effect.getEffect(), effect);
        standin.GameLog.log("effect", BuiltInRegistries.MOB_EFFECT.m_7981_(effect.getEffect()) + " " + effect.getDuration());
        return true;
    }


    @Nullable public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }

    public boolean removeEffect(MobEffect effect) { return activeEffects.remove(effect) != null; }

    // ---- equipment / hands ----

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public void m_21190_(InteractionHand hand) { }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return;
        useItem = stack;
        usedHand = hand;
        useItemTicks = 0;
    }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        usedHand = null;
        useItemTicks = 0;
    }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public ItemStack m_21211_() { return useItem; }

    public boolean m_21254_() {
        return isUsingItem() && useItem.m_41720_().getUseAnimation(useItem) == UseAnim.BLOCK;
    }

    // ---- sleeping ----

    public void startSleeping(BlockPos pos) {
        sleepingPos = pos;
        setPos(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
    }

    public boolean m_5803_() { return sleepingPos != null; }

    public void m_5796_() { sleepingPos = null; }

    // ---- combat ----

    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public boolean m_142582_(Entity other) {
        // Only the level and a 128-block distance are checked, unlike Minecraft, which also
        // ray-traces for blocks in between.
        return other.m_9236_() == m_9236_() && m_20280_(other) < 128.0 * 128.0;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isRemoved() || dead || health <= 0.0F) return false;
        // A hit in the first half of the invulnerability window is always refused, unlike
        // Minecraft, which still applies the part of a stronger hit above the last one.
        if (f_19802_ > 10) return false;
        if (m_5803_()) m_5796_();
        f_20917_ = 10;
        f_20916_ = f_20917_;
        f_19802_ = 20;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        // Health drops by the event amount with no armor, resistance or absorption reduction,
        // unlike Minecraft.
        if (!MinecraftForge.EVENT_BUS.post(event) && event.getAmount() > 0.0F) setHealth(health - event.getAmount());
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    public boolean m_7327_(Entity target) {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    protected void m_7324_(Entity entity) { }

    public void m_6667_(DamageSource source) {
        if (dead || isRemoved() || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Looting is always 0, unlike Minecraft, which takes it from the killer's weapon.
        if (!m_9236_().f_46443_) m_7472_(source, 0, source.m_7639_() instanceof Player);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    public boolean m_20984_(double x, double y, double z, boolean particles) {
        // Always moves there and succeeds, unlike Minecraft, which drops to solid ground and can
        // fail.
        m_6021_(x, y, z);
        return true;
    }

    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }

    @Nullable protected SoundEvent m_5592_() { return null; }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        if (isUsingItem() && (m_21120_(usedHand) != useItem
                || ++useItemTicks >= useItem.m_41720_().getUseDuration(useItem))) stopUsingItem();
        if (f_20916_ > 0) f_20916_--;
        if (health <= 0.0F) {
            if (++deathTime >= 20 && !(this instanceof Player)) remove(RemovalReason.KILLED);
            return;
        }
        m_8107_();
    }

    public void m_8107_() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick()) activeEffects.remove(effect.getEffect());
        }
        if (!m_9236_().f_46443_ && !m_20159_() && !m_5803_() && !m_5833_()) moveByDelta();
    }
}
