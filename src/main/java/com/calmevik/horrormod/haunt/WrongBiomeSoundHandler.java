/*
 * Plays one of two random sound pairs, each with its own whisper, to a player whose biome has
 * neither of two BiomeTags. The player tick checks, in order, the phase, the config and player
 * flags, and a 200-tick rhythm of m_46467_(). It then checks a time-of-day window, a random draw
 * and the biome tags, and finally HauntTiming.tryTrigger.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class WrongBiomeSoundHandler {

    private WrongBiomeSoundHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.wrongBiomeSoundEnabled.get() || player.m_7500_() || player.m_5833_()) {
            return;
        }
        if (level.m_46467_() % 200 != 0) {
            return;
        }
        // The remainder against HauntTiming.DAY_TICKS gives the place within the cycle; 13000 and
        // 23000 both pass, while 12999 and 23001 return.
        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000 || time > 23000) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.wrongBiomeSoundChance.get()) != 0) {
            return;
        }

        // The biome is read at the player's block position; either tag ends the handler before the
        // cooldown is tried.
        Holder<Biome> biome = level.m_204166_(player.m_20183_());
        if (biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207612_)) {
            return;
        }

        if (!HauntTiming.tryTrigger(player, "wrong_biome", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }

        // m_188499_() picks the pair. The first branch passes the SoundEvents fields directly and
        // sends the wrong_ocean whisper; the second unwraps holders with m_203334_() and sends
        // wrong_nether.
        if (level.f_46441_.m_188499_()) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12643_, SoundSource.AMBIENT, 0.35f, 0.8f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12590_, SoundSource.AMBIENT, 0.25f, 0.6f);
            ModNetwork.sendWhisper(player, "whisper.horrormod.wrong_ocean");
        } else {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12166_.m_203334_(), SoundSource.AMBIENT, 0.35f, 0.7f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12325_.m_203334_(), SoundSource.AMBIENT, 0.35f, 0.85f);
            ModNetwork.sendWhisper(player, "whisper.horrormod.wrong_nether");
        }
    }
}
