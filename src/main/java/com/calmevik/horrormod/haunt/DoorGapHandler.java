/*
 * Runs after each player tick on the server and sometimes makes a nearby door look and sound as if
 * something is seeping under it, then sends the player a whisper. A chain of early returns gates
 * the effect: the config switch, the player's m_7500_ and m_5833_ flags, a 140-tick period, a
 * night window, a random draw, a matching door in range and finally HauntTiming.tryTrigger.
 * Particles, a sound and the whisper go out only when every gate passes.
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
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class DoorGapHandler {
    private DoorGapHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases, so handling only END gives at most one
        // attempt per player per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.doorGapEnabled.get()) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        // Only ticks where m_46467_() is a multiple of 140 go on, for example 280 passes and 281
        // returns, which keeps the block scan below rare.
        if (level.m_46467_() % 140L != 0L) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        // The window is inclusive: 13000 and 23000 pass, while 12999 and 23001 return.
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        // Continues only when m_188503_ called with doorGapChance returns exactly 0.
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.doorGapChance.get()) != 0) {
            return;
        }

        BlockPos center = player.m_20183_();
        // Scans the box from offset (-8,-1,-8) to (8,2,8) around the player's block for a
        // lower-half door whose f_52727_ property is present and false, and each m_61143_ read is
        // guarded by an m_61138_ check on the same property. findAny makes no promise about which
        // matching door is picked.
        BlockPos doorPos = BlockPos.m_121990_(center.m_7918_(-8, -1, -8), center.m_7918_(8, 2, 8))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60734_() instanceof DoorBlock
                            && state.m_61138_(DoorBlock.f_52730_)
                            && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                            && state.m_61138_(DoorBlock.f_52727_)
                            && !state.m_61143_(DoorBlock.f_52727_);
                })
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (doorPos == null) {
            return;
        }

        // The cooldown check comes last, after a door is found, and a false result ends the tick
        // with nothing spawned.
        if (!HauntTiming.tryTrigger(player, "door_gap", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }

        // Effects sit on the door's block center, just above its floor: a door at (10, 64, -3)
        // gives (10.5, 64.05, -2.5).
        double x = doorPos.m_123341_() + 0.5;
        double y = doorPos.m_123342_() + 0.05;
        double z = doorPos.m_123343_() + 0.5;
        level.m_8767_(ParticleTypes.f_123810_, x, y, z, 6, 0.25, 0.02, 0.25, 0.0);
        // The second burst starts 0.1 higher than the first.
        level.m_8767_(ParticleTypes.f_123762_, x, y + 0.1, z, 4, 0.2, 0.05, 0.2, 0.01);
        level.m_5594_(null, doorPos, ModSounds.STATIC.get(), SoundSource.BLOCKS, 0.25F, 1.4F);

        ModNetwork.sendWhisper(player, "whisper.horrormod.door_gap");
    }
}
