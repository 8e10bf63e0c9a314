/*
 * Runs after each server level tick and, at night, sometimes sends one player in that level a fake
 * advancement through ModNetwork, with a quiet sound and a whisper. The period gate and the random
 * draw happen once per level, not once per player. The player loop then picks the first player who
 * is neither flagged by m_7500_ or m_5833_ nor refused by HauntTiming.tryTrigger.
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

@Mod.EventBusSubscriber
public final class FakeAdvancementHandler {
    private FakeAdvancementHandler() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase is handled, so each level gets at most one attempt per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.fakeAdvancementEnabled.get()) {
            return;
        }
        // Passes only on multiples of 300 of m_46467_(), for example 600, and for this level
        // alone.
        if (level.m_46467_() % 300L != 0L) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.fakeAdvancementChance.get()) != 0) {
            return;
        }

        // Only the first eligible player gets it.
        for (ServerPlayer player : level.m_6907_()) {
            // Players flagged by m_7500_ or m_5833_ are skipped, and the next player is tried.
            if (player.m_7500_() || player.m_5833_()) {
                continue;
            }
            // A refusal here moves on to the next player instead of ending the tick, so one
            // player's cooldown does not block the others.
            if (!HauntTiming.tryTrigger(player, "fake_advancement", HauntTiming.COOLDOWN_RARE)) {
                continue;
            }

            ModNetwork.sendFakeAdvancement(player);
            level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.PLAYERS, 0.15F, 1.2F);
            ModNetwork.sendWhisper(player, "whisper.horrormod.fake_advancement");
            // Returning right after the first delivery limits it to one player per successful
            // roll.
            return;
        }
    }
}
