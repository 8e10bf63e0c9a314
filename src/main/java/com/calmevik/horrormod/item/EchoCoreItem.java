/*
 * Makes a single-item stack with 64 durability. On server-side use it gives two 240-tick effects
 * and records in the player's persistent data the game time when the buff ends. EchoPowerHandler
 * reads that key once a second and applies the crash once that time is reached. Use then starts a
 * 480-tick cooldown on both sides, so the next use can't come before the previous crash is due.
 */
package com.calmevik.horrormod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Grants a 12s buff window, then schedules the crash that
 * {@link EchoPowerHandler} applies once the window ends. 480-tick item cooldown.
 */
public class EchoCoreItem extends Item {
    /**
     * This is twice BUFF_TICKS, so each cooldown covers the buff window plus an equally long gap
     * after the crash time.
     */
    private static final int COOLDOWN_TICKS = 480;
    private static final int BUFF_TICKS = 240;

    public EchoCoreItem(Properties properties) {
        super(properties.m_41487_(1).m_41503_(64));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Effects, the crash time, the sound and the durability loss happen only on the server.
        // The client only applies the cooldown and returns the result.
        if (!level.f_46443_) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, BUFF_TICKS, 0, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, BUFF_TICKS, 0, false, true));
            // the crash itself is handled (and softened by the set) in EchoPowerHandler
            player.getPersistentData().m_128356_("horrormod_echo_core_crash",
                    level.m_46467_() + BUFF_TICKS);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7F, 1.6F);
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }

        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return repair.m_150930_(ModItems.ECHO_SHARD.get());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.horrormod.echo_core.tooltip"));
        tooltip.add(Component.m_237115_("item.horrormod.echo_core.set_tooltip"));
    }
}
