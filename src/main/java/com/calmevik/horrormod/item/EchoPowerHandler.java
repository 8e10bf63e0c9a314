/*
 * Runs echo gear effects from two Forge events. Once every 20 game ticks, a server player wearing
 * a ring gets short effects that are renewed each time and depend on whether they stand in the
 * glitch biome. On the same tick, a pending Echo Core crash, stored by EchoCoreItem as a game
 * time, is applied and cleared. When a server player takes positive damage, a raised Echo Shield
 * cuts it and shoves the attacker. Otherwise a Fracture Amulet anywhere in the inventory may fire
 * a shock at low health. Both timers live in persistent data as absolute game times.
 */
package com.calmevik.horrormod.item;

import com.calmevik.horrormod.biome.GlitchBiomePainter;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Echo item powers: ring effects, the Echo Core crash, Echo Shield hit
 * interception and the Fracture Amulet panic shock.
 */
@Mod.EventBusSubscriber(modid = "horrormod")
public final class EchoPowerHandler {
    /**
     * Holds the game time before which the amulet can't fire again. A missing key reads as 0, so
     * the first trigger is never blocked.
     */
    private static final String AMULET_COOLDOWN = "horrormod_amulet_cd";
    /**
     * Must match the key EchoCoreItem writes. A value of 0 or less means no crash is pending.
     */
    private static final String CORE_CRASH = "horrormod_echo_core_crash";

    private EchoPowerHandler() {
    }

    /**
     * True only when each of the four slots holds its own echo piece.
     */
    public static boolean hasFullEchoArmor(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.ECHO_HELMET.get())
                && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.ECHO_CHESTPLATE.get())
                && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.ECHO_LEGGINGS.get())
                && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.ECHO_BOOTS.get());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        long time = player.m_9236_().m_46467_();
        // Checks run once a second. The 40- and 220-tick ring effects outlast the 20-tick gap, so
        // they stay on without breaks.
        if (time % 20L != 0L) return;

        if (RingSlotData.hasRing(player)) {
            boolean inGlitch = player.m_9236_().m_204166_(player.m_20183_())
                    .m_203565_(GlitchBiomePainter.GLITCH_FIELD);
            if (inGlitch) {
                // inside the glitch field the ring boosts speed and jump
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, true, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, true, false, true));
            } else {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, true, false, true));
            }
        }

        // core crash lands once the buff window has ended
        long crashAt = player.getPersistentData().m_128454_(CORE_CRASH);
        // The check runs only every 20 ticks, so the crash can land up to 19 ticks late. For
        // example, crashAt 1250 is skipped at 1240 and applied at 1260. The key is removed first
        // so the crash applies only once.
        if (crashAt > 0 && player.m_9236_().m_46467_() >= crashAt) {
            player.getPersistentData().m_128473_(CORE_CRASH);
            boolean softened = EchoSetBonusHandler.softensCoreCrash(player);
            // Softened gives three 60-tick effects at level 0. Unsoftened gives 100, 100 and 120
            // ticks, with the third at amplifier 1, plus an extra 80-tick effect.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, softened ? 60 : 100, 0, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, softened ? 60 : 100, 0, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, softened ? 60 : 120,
                    softened ? 0 : 1, false, true));
            if (!softened) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 80, 0, false, true));
            }
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11983_,
                    SoundSource.PLAYERS, 0.6f, 0.7f);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Zero or negative hits trigger neither the shield nor the amulet, so they never spend the
        // amulet cooldown.
        if (event.getAmount() <= 0.0f) return;

        // Echo Shield interception first — a raised Echo Shield reduces the hit
        if (player.m_21254_()) {
            ItemStack stack = player.m_21211_();
            if (stack.m_150930_(ModItems.ECHO_SHIELD.get())) {
                boolean full = hasFullEchoArmor(player);
                float absorb = full ? 0.45f : 0.25f;
                // Example: a 10-damage hit becomes 7.5 with the shield alone and 5.5 with the full
                // set.
                event.setAmount(event.getAmount() * (1.0f - absorb));

                if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                    double shove = full ? 1.1 : 0.65;
                    // The push points from the player toward the attacker, scaled to shove. Only
                    // its horizontal parts are used, and a fixed 0.35 is added upward.
                    Vec3 push = attacker.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(shove);
                    attacker.m_20256_(attacker.m_20184_().m_82520_(push.f_82479_, 0.35, push.f_82481_));
                    attacker.f_19864_ = true;
                }
                // With the full set there is a 35% chance per blocked hit to clear the shield
                // item's cooldown.
                if (full && player.m_217043_().m_188501_() < 0.35f) {
                    player.m_36335_().m_41527_(ModItems.ECHO_SHIELD.get());
                }
                // A shielded hit returns here, so the amulet never fires on the same hit.
                return;
            }
        }

        // Fracture Amulet: panic shock at or below 30% HP, 5-minute cooldown
        float max = player.m_21233_();
        // Example: with 20 max health, 6 health passes (0.3) and 6.5 returns. A zero max is
        // rejected before dividing.
        if (max <= 0.0f || player.m_21223_() / max > 0.3f) return;
        if (player.getPersistentData().m_128454_(AMULET_COOLDOWN) > player.m_9236_().m_46467_()) return;

        ItemStack amulet = findAmulet(player);
        if (amulet.m_41619_()) return;

        // Sets the cooldown 6000 ticks ahead, which is five minutes at 20 ticks per second.
        player.getPersistentData().m_128356_(AMULET_COOLDOWN, player.m_9236_().m_46467_() + 6000);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4, false, true));
        // Keeps at least 40 ticks of invulnerability without shortening a longer one already
        // running.
        player.f_19802_ = Math.max(player.f_19802_, 40);

        AABB shock = player.m_20191_().m_82400_(5.0);
        for (LivingEntity entity : player.m_9236_().m_6443_(LivingEntity.class, shock,
                e -> e != player && e.m_6084_() && !(e instanceof Player))) {
            Vec3 push = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.4);
            entity.m_20256_(entity.m_20184_().m_82520_(push.f_82479_, 0.55, push.f_82481_));
            entity.f_19864_ = true;
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_144242_,
                SoundSource.PLAYERS, 1.0f, 0.6f);
        amulet.m_41622_(1, player, p -> {});

        // The triggering hit is cut to 35%, so 10 damage becomes 3.5.
        event.setAmount(event.getAmount() * 0.35f);
    }

    private static ItemStack findAmulet(Player player) {
        // Scans the inventory in slot order and returns the first amulet found. If there is none
        // it returns the empty stack, which the caller treats as no amulet.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(ModItems.FRACTURE_AMULET.get())) return stack;
        }
        return ItemStack.f_41583_;
    }

}
