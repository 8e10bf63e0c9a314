package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.anomaly.AnomalyEvents;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Makes held compasses spin erratically inside anomaly areas.
 * The spin itself is shown on the client; the server only sends the state.
 */
@Mod.EventBusSubscriber
public final class CompassHauntHandler {

    private static final String SPIN_TAG = "horrormod_compass_glitch";

    private CompassHauntHandler() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // One pass every 10 ticks covers every player in the level.
        if (level.m_46467_() % 10L != 0L) return;

        // When disabled, only players still flagged get one false packet and lose the flag.
        // Everyone else gets nothing.
        if (!HorrorConfig.COMMON.compassGlitchEnabled.get()) {
            // Clear all compass glitch state
            for (ServerPlayer player : level.m_6907_()) {
                if (player.getPersistentData().m_128471_(SPIN_TAG)) {
                    ModNetwork.sendCompassGlitch(player, false);
                    player.getPersistentData().m_128473_(SPIN_TAG);
                }
            }
            return;
        }
        for (ServerPlayer player : level.m_6907_()) {
            boolean inAnomaly = AnomalyEvents.isPlayerInAnomaly(level, player.m_20183_());
            boolean holdingCompass = player.m_21205_().m_150930_(Items.f_42522_)
                    || player.m_21206_().m_150930_(Items.f_42522_);
            boolean shouldSpin = inAnomaly && holdingCompass;

            // Sent every pass while spinning and once when the spin ends, so a spin started
            // elsewhere (the test command's 8s) is not stopped here.
            if (shouldSpin || player.getPersistentData().m_128471_(SPIN_TAG)) {
                ModNetwork.sendCompassGlitch(player, shouldSpin);
            }

            // The flag records the last true state so the disabled path knows whom to clear.
            if (shouldSpin) {
                player.getPersistentData().m_128379_(SPIN_TAG, true);
            } else if (player.getPersistentData().m_128471_(SPIN_TAG)) {
                player.getPersistentData().m_128473_(SPIN_TAG);
            }

            // One pass in 8 while spinning, about every 80 ticks. Pitch 0.5 to under 1.0.
            if (shouldSpin && level.f_46441_.m_188503_(8) == 0) {
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12444_,
                        SoundSource.PLAYERS, 0.15F, 0.5F + level.f_46441_.m_188501_() * 0.5F);
            }
        }
    }
}
