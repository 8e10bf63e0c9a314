/*
 * Runs after each player tick on the server and sometimes plays two knock-like block sounds at a
 * nearby door at night, then whispers to the player. It uses the same gate chain as the door gap
 * effect: config switch, player flags, a 160-tick period, the night window, a random draw, a door
 * in range and the HauntTiming cooldown. Unlike the gap effect, any lower-half door counts,
 * whatever its other properties.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class DoorKnockHandler {
    private DoorKnockHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player gets at most one attempt per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.doorKnockEnabled.get()) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        // Passes only when m_46467_() is a multiple of 160, for example 320 passes and 321
        // returns.
        if (level.m_46467_() % 160L != 0L) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        // The night window is inclusive at both ends, 13000 and 23000.
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.doorKnockChance.get()) != 0) {
            return;
        }

        BlockPos center = player.m_20183_();
        // The search box here is wider than the gap effect's, from (-10,-1,-10) to (10,2,10), and
        // it keeps any lower-half door.
        BlockPos doorPos = BlockPos.m_121990_(center.m_7918_(-10, -1, -10), center.m_7918_(10, 2, 10))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60734_() instanceof DoorBlock
                            && state.m_61138_(DoorBlock.f_52730_)
                            && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER;
                })
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (doorPos == null) {
            return;
        }

        // The door is found before the cooldown is checked, so tryTrigger is never reached when no
        // door is in range.
        if (!HauntTiming.tryTrigger(player, "door_knock", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }

        // Both sounds play from the same door position with different volumes and pitches, 1.35
        // and 0.55, layered in one tick.
        level.m_5594_(null, doorPos, SoundEvents.f_12599_, SoundSource.BLOCKS, 0.45F, 1.35F);
        level.m_5594_(null, doorPos, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.40F, 0.55F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.door_knock");
    }
}
