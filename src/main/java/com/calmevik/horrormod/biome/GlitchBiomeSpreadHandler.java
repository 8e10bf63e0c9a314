/*
 * Grows the glitch biome outward from where players stand, at most once per in-game day. On the
 * end phase of a level tick, every 40 game ticks, it checks dimension and config and asks
 * GlitchSpreadData whether the current day is already claimed. If not, it runs
 * GlitchBiomePainter.spreadNear around every qualifying player. Players whose spread changed cells
 * get a whisper and a sound, and the day is claimed only after some cell changed.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.HauntTiming;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class GlitchBiomeSpreadHandler {
    private GlitchBiomeSpreadHandler() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        if (level.m_46472_() != Level.f_46428_ || !HorrorConfig.COMMON.glitchBiomeEnabled.get()) {
            return;
        }
        if (!HorrorConfig.COMMON.glitchBiomeSpreadEnabled.get()) {
            return;
        }

        long gameTime = level.m_46467_();
        // Checking only every 40 ticks limits how often the day lookup and spread attempts run.
        if (gameTime % 40L != 0L) {
            return;
        }

        // Spreading happens at most once per in-game day.
        long day = level.m_46468_() / HauntTiming.DAY_TICKS;
        GlitchSpreadData data = GlitchSpreadData.get(level);
        if (data.alreadyClaimed(day)) {
            return;
        }

        int searchRadius = HorrorConfig.COMMON.glitchBiomeSpreadSearchRadius.get();
        int step = HorrorConfig.COMMON.glitchBiomeSpreadStep.get();
        int patches = HorrorConfig.COMMON.glitchBiomeSpreadPatches.get();

        int totalChanged = 0;
        // All players spread in the same pass, so one day can grow the biome around several
        // players at once.
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_()) {
                continue;
            }
            // step serves both as the paint radius for each patch and as the outward push in
            // findFrontiers.
            int changed = GlitchBiomePainter.spreadNear(level, player.m_20183_(), searchRadius, step, patches);
            if (changed > 0) {
                totalChanged += changed;
                ModNetwork.sendWhisper(player, "whisper.horrormod.glitch_spread");
                // A null player argument plays the sound to everyone nearby, this player included,
                // at volume 0.55 and pitch 0.4.
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12325_.m_203334_(), SoundSource.AMBIENT, 0.55f, 0.4f);
            }
        }

        // If nothing changed, the day stays unclaimed and the attempt repeats 40 ticks later, so a
        // day with no frontiers keeps retrying.
        if (totalChanged > 0) {
            data.claimDay(day);
        }
    }
}
