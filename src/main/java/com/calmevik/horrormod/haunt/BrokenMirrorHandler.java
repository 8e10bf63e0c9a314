/*
 * Reacts to a server player breaking a block that isGlass accepts. On success it spawns particles
 * and static at the block and sends the player a whisper and a glitch value of 1. Night makes this
 * more likely: by day a coin flip cancels half the breaks before the one-in-three roll. The rare
 * HauntTiming cooldown is checked last.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Breaking glass sometimes leaves particles, static and a whisper behind.
 */
@Mod.EventBusSubscriber
public final class BrokenMirrorHandler {

    private BrokenMirrorHandler() {
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!HorrorConfig.COMMON.brokenMirrorEnabled.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.m_7500_() || player.m_5833_()) return;

        BlockState state = event.getState();
        if (!isGlass(state)) return;

        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        // The same 13000 to 23000 window as the night-only handlers, inclusive at both ends.
        boolean night = time >= 13000L && time <= 23000L;
        if (!night && level.f_46441_.m_188499_()) return;

        // Example: at night m_188503_(3) must return 0, about one break in three; by day the coin
        // flip first halves that, giving about one in six.
        if (level.f_46441_.m_188503_(3) != 0) return;
        if (!HauntTiming.tryTrigger(player, "broken_mirror", HauntTiming.COOLDOWN_RARE)) return;

        BlockPos pos = event.getPos();
        // The horizontal centre of the block and slightly above its base; the particle offsets
        // below are added to this point.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.6;
        double z = pos.m_123343_() + 0.5;

        level.m_8767_(ParticleTypes.f_123755_, x, y + 0.5, z, 8, 0.08, 0.15, 0.08, 0);
        // Two small bursts, mirrored 0.15 either side of the centre at the same height.
        level.m_8767_(ParticleTypes.f_123762_, x - 0.15, y + 0.35, z, 4, 0.02, 0.02, 0.02, 0);
        level.m_8767_(ParticleTypes.f_123762_, x + 0.15, y + 0.35, z, 4, 0.02, 0.02, 0.02, 0);
        level.m_8767_(ParticleTypes.f_123783_, x, y + 0.15, z, 10, 0.12, 0.05, 0.12, 0);

        level.m_5594_(null, pos, ModSounds.STATIC.get(), SoundSource.BLOCKS, 0.4F, 0.8F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.broken_mirror");
        ModNetwork.sendGazeGlitch(player, 1);
    }

    private static boolean isGlass(BlockState state) {
        // Blocks outside the tag still count when the string from m_7705_ contains "glass".
        return state.m_204336_(BlockTags.f_13049_)
                || state.m_60734_().m_7705_().contains("glass");
    }
}
