/*
 * Three sleep hooks can each play a scare, and all three pass the key "unsafe_sleep" with
 * COOLDOWN_RARE to HauntTiming.tryTrigger. onSleepCheck can deny the sleep-time check, onWake may
 * whisper after a wake that is not immediate, and onPlayerTick may act on a player for whom
 * m_5803_() is true. Each draws from m_217043_(), with a bound derived from unsafeSleepChance.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class UnsafeSleepHandler {

    private UnsafeSleepHandler() {
    }

    @SubscribeEvent
    public static void onSleepCheck(SleepingTimeCheckEvent event) {
        if (!HorrorConfig.COMMON.unsafeSleepEnabled.get()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_7500_() || player.m_5833_()) {
            return;
        }
        if (player.m_217043_().m_188503_(HorrorConfig.COMMON.unsafeSleepChance.get()) != 0) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "unsafe_sleep", HauntTiming.COOLDOWN_RARE)) {
            return;
        }
        // Setting the result to DENY makes the sleep-time check fail for this attempt; the
        // message, whisper, sounds and an effect lasting 100 ticks follow.
        event.setResult(Event.Result.DENY);
        player.m_5661_(Component.m_237115_("haunt.horrormod.not_safe"), true);
        ModNetwork.sendWhisper(player, "whisper.horrormod.not_safe");

        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.5f, 0.7f);
            level.m_5594_(null, player.m_20183_(), ModSounds.FOOTSTEPS.get(), SoundSource.AMBIENT, 0.35f, 0.9f);
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
    }

    @SubscribeEvent
    public static void onWake(PlayerWakeUpEvent event) {
        if (!HorrorConfig.COMMON.unsafeSleepEnabled.get()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_7500_() || player.m_5833_()) {
            return;
        }
        // A wake where wakeImmediately() is true returns here, so only the other kind of wake
        // reaches the draw.
        if (event.wakeImmediately()) {
            return;
        }
        // The bound is half the configured value but never below 3: 10 gives 5, 5 gives 2 raised
        // to 3, and 1 gives 0 raised to 3.
        if (player.m_217043_().m_188503_(Math.max(3, HorrorConfig.COMMON.unsafeSleepChance.get() / 2)) != 0) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "unsafe_sleep", HauntTiming.COOLDOWN_RARE)) {
            return;
        }
        ModNetwork.sendWhisper(player, "whisper.horrormod.watched_sleep");
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, player.m_20183_(), ModSounds.FOOTSTEPS.get(), SoundSource.AMBIENT, 0.45f, 0.75f);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Unlike the other two hooks, this one does not check m_7500_() or m_5833_().
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !HorrorConfig.COMMON.unsafeSleepEnabled.get()) {
            return;
        }
        if (!player.m_5803_()) {
            return;
        }
        // Uses the player's own f_19797_ counter, not the level's m_46467_, so the 80-step rhythm
        // follows each player separately.
        if (player.f_19797_ % 80 != 0) {
            return;
        }
        // The bound is four times the configured value, so 10 gives 40, a wider bound than
        // onSleepCheck uses.
        if (player.m_217043_().m_188503_(HorrorConfig.COMMON.unsafeSleepChance.get() * 4) != 0) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "unsafe_sleep", HauntTiming.COOLDOWN_RARE)) {
            return;
        }

        // m_5796_() is called before the action-bar message, the whisper and the 60-tick effect.
        player.m_5796_();
        player.m_5661_(Component.m_237115_("haunt.horrormod.wake_up"), true);
        ModNetwork.sendWhisper(player, "whisper.horrormod.behind_you");
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.AMBIENT, 0.4f, 1.1f);
        }
    }
}
