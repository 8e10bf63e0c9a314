/*
 * Runs after each player tick on the server and, at night, sometimes makes a nearby furnace-type
 * block whose f_48684_ property is true give off particles and two sounds, then whispers to the
 * player. The gates run cheapest first: the phase, the player and level types, the config switch,
 * the player flags, a 140-tick period, the night window, a random draw, a block scan and finally
 * the HauntTiming cooldown. Every effect is placed just above the block that was found.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class FurnaceSmellHandler {
    private FurnaceSmellHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.furnaceSmellEnabled.get()) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        // Passes only on multiples of 140 of m_46467_(), for example 420 passes and 421 returns.
        if (level.m_46467_() % 140L != 0L) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        // The night window is inclusive, from 13000 to 23000 of the value reduced by DAY_TICKS.
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        // The block scan below runs only when this draw returns 0.
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.furnaceSmellChance.get()) != 0) {
            return;
        }

        BlockPos center = player.m_20183_();
        // Searches from (-8,-2,-8) to (8,3,8) around the player, a taller box than the door
        // effects use, for any AbstractFurnaceBlock subclass whose f_48684_ property is present
        // and true.
        BlockPos furnacePos = BlockPos.m_121990_(center.m_7918_(-8, -2, -8), center.m_7918_(8, 3, 8))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60734_() instanceof AbstractFurnaceBlock
                            && state.m_61138_(AbstractFurnaceBlock.f_48684_)
                            && state.m_61143_(AbstractFurnaceBlock.f_48684_);
                })
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (furnacePos == null) {
            return;
        }

        // The cooldown is checked only once a matching block has been found.
        if (!HauntTiming.tryTrigger(player, "furnace_smell", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }

        // Puts effects just above the block's top face: a block at (4, 70, 9) gives (4.5, 71.05,
        // 9.5).
        double x = furnacePos.m_123341_() + 0.5;
        double y = furnacePos.m_123342_() + 1.05;
        double z = furnacePos.m_123343_() + 0.5;
        level.m_8767_(ParticleTypes.f_123765_, x, y, z, 10, 0.20, 0.15, 0.20, 0.01);
        // This burst starts 0.20 higher than the other two, which both start at the same point.
        level.m_8767_(ParticleTypes.f_235898_, x, y + 0.20, z, 5, 0.15, 0.20, 0.15, 0.02);
        level.m_8767_(ParticleTypes.f_123762_, x, y, z, 8, 0.25, 0.25, 0.25, 0.01);
        // Both sounds come from the block position and are pitched low, at 0.7 and 0.5.
        level.m_5594_(null, furnacePos, SoundEvents.f_144212_, SoundSource.BLOCKS, 0.55F, 0.7F);
        level.m_5594_(null, furnacePos, SoundEvents.f_215735_, SoundSource.BLOCKS, 0.35F, 0.5F);

        ModNetwork.sendWhisper(player, "whisper.horrormod.furnace_smell");
    }
}
