/*
 * Periodically adds crystals around players standing in the glitch biome. On the end phase of each
 * server player tick it checks dimension, config switches and player mode. Every 200 game ticks it
 * then gives each qualifying player a 1-in-8 chance of running decorateNear within 16 blocks.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.config.HorrorConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class GlitchBiomeSpawnHandler {
    private GlitchBiomeSpawnHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (level.m_46472_() != Level.f_46428_ || !HorrorConfig.COMMON.glitchBiomeEnabled.get()) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        // decorateNear checks this option too; checking here first skips the biome lookup and the
        // roll.
        if (!HorrorConfig.COMMON.glitchBiomeBlocksEnabled.get()) {
            return;
        }

        long gameTime = level.m_46467_();
        // Every player passes this test on the same tick, once per 200 ticks, which is 10 seconds
        // at 20 ticks per second.
        if (gameTime % 200L != 0L) {
            return;
        }

        BlockPos playerPos = player.m_20183_();
        if (!level.m_204166_(playerPos).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) {
            return;
        }

        RandomSource random = level.f_46441_;
        // With the 1-in-8 roll, a player standing in the biome averages about 1600 ticks between
        // decoration passes.
        if (random.m_188503_(8) != 0) {
            return;
        }

        GlitchBiomeDecorator.decorateNear(level, playerPos, 16);
    }
}
