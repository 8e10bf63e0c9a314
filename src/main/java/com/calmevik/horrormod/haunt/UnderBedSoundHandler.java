/*
 * Plays one of two random sound pairs at a position tied to a player for whom m_5803_() is true,
 * then sends a whisper. Before any sound plays, the player tick must pass the END phase, the
 * config flag, the two player flags, a tick divisible by 100, a random draw and finally
 * HauntTiming.tryTrigger.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class UnderBedSoundHandler {

    private UnderBedSoundHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.underBedSoundEnabled.get() || !player.m_5803_() || player.m_7500_() || player.m_5833_()) {
            return;
        }
        if (level.m_46467_() % 100 != 0) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.underBedSoundChance.get()) != 0) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "under_bed", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }

        // The sounds play at the position m_7495_() gives from the player's block position.
        // m_188499_() picks either the footsteps pair or the whisper pair, and every sound stays
        // below 0.5 volume.
        BlockPos under = player.m_20183_().m_7495_();
        if (level.f_46441_.m_188499_()) {
            level.m_5594_(null, under, ModSounds.FOOTSTEPS.get(), SoundSource.AMBIENT, 0.45f, 0.55f);
            level.m_5594_(null, under, SoundEvents.f_215737_, SoundSource.AMBIENT, 0.30f, 0.4f);
        } else {
            level.m_5594_(null, under, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.40f, 0.65f);
            level.m_5594_(null, under, SoundEvents.f_12227_, SoundSource.AMBIENT, 0.20f, 0.5f);
        }
        ModNetwork.sendWhisper(player, "whisper.horrormod.under_bed");
    }
}
