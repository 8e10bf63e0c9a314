/*
 * Adds an occasional jukebox haunting at the end of server player ticks. Early returns gate it on
 * the config switch, two player-state checks, a 100-tick cadence and a random chance. The area
 * around the player is then scanned for a jukebox with its boolean property set and a jukebox
 * block entity. If the HauntTiming cooldown allows it, sounds play at that jukebox and whisper and
 * gaze packets go to the player.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Yakında plak takılı bir jukebox varsa, ondan statik ve fısıltı sesi çıkarır, oyuncuya fısıltı ve bakış
 * bozulması gönderir.
 */
@Mod.EventBusSubscriber
public final class JukeboxGlitchHandler {

    private JukeboxGlitchHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.jukeboxGlitchEnabled.get() || player.m_5833_() || player.m_7500_()) {
            return;
        }
        // Runs the rest at most once per 100 ticks of level time, on the same ticks for every
        // player.
        if (level.m_46467_() % 100L != 0) {
            return;
        }
        // Passes only on a random draw of 0, so a configured 20 gives about one try in 20 checks,
        // roughly one per 2000 ticks.
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.jukeboxGlitchChance.get()) != 0) {
            return;
        }

        BlockPos center = player.m_20183_();
        // Scans 17 by 5 by 17 = 1445 positions; findAny takes the first match in scan order, not
        // the nearest.
        BlockPos target = BlockPos.m_121990_(center.m_7918_(-8, -2, -8), center.m_7918_(8, 2, 8))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    if (!(state.m_60734_() instanceof JukeboxBlock)) {
                        return false;
                    }
                    return state.m_61138_(JukeboxBlock.f_54254_)
                            && state.m_61143_(JukeboxBlock.f_54254_)
                            && level.m_7702_(pos) instanceof JukeboxBlockEntity;
                })
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (target == null) {
            return;
        }

        // Reached only once a jukebox is found, so an empty scan never consults the cooldown.
        if (!HauntTiming.tryTrigger(player, "jukebox", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }

        level.m_5594_(null, target, ModSounds.STATIC.get(), SoundSource.RECORDS, 0.85F, 0.7F);
        level.m_5594_(null, target, ModSounds.WHISPER.get(), SoundSource.RECORDS, 0.7F, 0.85F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.jukebox");
        ModNetwork.sendGazeGlitch(player, 1);

        // About half of the triggers also fire level event 1010 and a quieter third sound at the
        // jukebox.
        if (level.f_46441_.m_188499_()) {
            level.m_46796_(1010, target, 0);
            level.m_5594_(null, target, ModSounds.LIMINAL_ENTER.get(), SoundSource.RECORDS, 0.45F, 0.6F);
        }
    }
}
