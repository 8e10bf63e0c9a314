/*
 * At night, finds a barrel near a server player whose f_49043_ property is false, plays three
 * quiet, low-pitched sounds at it and sends that player a whisper message. The checks run cheapest
 * first: the tick interval, the time of day, the random chance, the block scan and finally the
 * HauntTiming cooldown. Because the cooldown comes last, a pass with no barrel in range does not
 * use it up.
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
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Faint sounds from a closed barrel near the player at night.
 */
@Mod.EventBusSubscriber
public final class BarrelBreathHandler {

    private BarrelBreathHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.barrelBreathEnabled.get()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // Every 180th level tick; the night window and the chance check follow.
        if (level.m_46467_() % 180L != 0L) return;

        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000L || time > 23000L) return;

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.barrelBreathChance.get()) != 0) return;

        BlockPos center = player.m_20183_();
        // The box spans -8 to 8 on x and z and -2 to 3 on y around the player's block, which is 17
        // by 6 by 17 = 1734 positions, scanned lazily until findAny gets a match.
        BlockPos target = BlockPos.m_121990_(center.m_7918_(-8, -2, -8), center.m_7918_(8, 3, 8))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    // A barrel whose state lacks the property is excluded by the m_61138_ check
                    // before m_61143_ reads it.
                    return state.m_60734_() instanceof BarrelBlock
                            && state.m_61138_(BarrelBlock.f_49043_)
                            && !state.m_61143_(BarrelBlock.f_49043_);
                })
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (target == null) return;

        if (!HauntTiming.tryTrigger(player, "barrel_breath", HauntTiming.COOLDOWN_MEDIUM)) return;

        // All three sounds play at the barrel's position with volumes of 0.22 or less.
        level.m_5594_(null, target, SoundEvents.f_12227_, SoundSource.BLOCKS, 0.22F, 0.4F);
        level.m_5594_(null, target, ModSounds.WHISPER.get(), SoundSource.BLOCKS, 0.22F, 0.65F);
        level.m_5594_(null, target, SoundEvents.f_215738_, SoundSource.BLOCKS, 0.15F, 0.5F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.barrel_breath");
    }
}
