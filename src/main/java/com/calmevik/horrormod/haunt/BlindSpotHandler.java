/*
 * At night, on every 120th level tick, a random draw against the configured chance and the common
 * HauntTiming cooldown decide whether to go ahead. If both pass, the player is sent a blind-spot
 * packet with a tick duration, faint static plays at their position and a whisper message follows.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Brief blind-spot effect on the client at night, with faint static.
 */
@Mod.EventBusSubscriber
public final class BlindSpotHandler {

    private BlindSpotHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.blindSpotEnabled.get()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (level.m_46467_() % 120L != 0L) return;

        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000L || time > 23000L) return;
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.blindSpotChance.get()) != 0) return;
        // The cooldown is checked last, so passes refused by the time or the chance leave it
        // untouched.
        if (!HauntTiming.tryTrigger(player, "blind_spot", HauntTiming.COOLDOWN_COMMON)) return;

        // The duration sent is 25 plus a random draw bounded by 20, so each blind spot lasts a
        // slightly different time.
        int ticks = 25 + level.f_46441_.m_188503_(20);
        ModNetwork.sendBlindSpot(player, ticks);
        level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.AMBIENT, 0.2F, 0.5F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.blind_spot");
    }
}
