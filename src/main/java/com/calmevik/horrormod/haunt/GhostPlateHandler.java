/*
 * Makes a nearby pressure plate click on at night as if stepped on, then clicks it off 8 ticks
 * later, and sends the player a whisper. The player-tick handler runs the gates, plays the press
 * sound and queues a PendingClickOff in the shared static list. The level-tick handler drains that
 * list, playing the release sound for each entry of its own dimension once its tick is reached.
 * Nothing here clears the list except those due entries.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class GhostPlateHandler {
    /**
     * Shared by every level: each entry carries its dimension key, so a level only handles its own
     * entries. It is touched only from the two tick handlers below.
     */
    private static final List<PendingClickOff> CLICK_OFFS = new ArrayList<>();

    private GhostPlateHandler() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        // This runs on every level tick, even when ghostPlateEnabled is false, so entries already
        // queued still get their click-off.
        tickClickOffs(level);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.ghostPlateEnabled.get()) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        // Passes only when m_46467_() is a multiple of 160, for example 1600 passes and 1601
        // returns.
        if (level.m_46467_() % 160L != 0L) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.ghostPlateChance.get()) != 0) {
            return;
        }

        BlockPos center = player.m_20183_();
        // Keeps the first PressurePlateBlock that findAny returns within (-10,-1,-10) to
        // (10,1,10), whatever the plate's state.
        BlockPos plate = BlockPos.m_121990_(center.m_7918_(-10, -1, -10), center.m_7918_(10, 1, 10))
                .filter(pos -> level.m_8055_(pos).m_60734_() instanceof PressurePlateBlock)
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (plate == null) {
            return;
        }

        // The cooldown is checked only once a plate has been found, so it is never reached when
        // none is in range.
        if (!HauntTiming.tryTrigger(player, "ghost_plate", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }

        level.m_5594_(null, plate, SoundEvents.f_12637_, SoundSource.BLOCKS, 0.55F, 0.85F);
        // The matching click-off sound plays 8 ticks later from the level tick.
        CLICK_OFFS.add(new PendingClickOff(level.m_46472_(), plate, level.m_46467_() + 8L));
        ModNetwork.sendWhisper(player, "whisper.horrormod.ghost_plate");
    }

    /**
     * Uses the Iterator so that due entries can be removed while the list is being walked.
     * Removing through the list itself inside the loop would throw
     * ConcurrentModificationException.
     */
    private static void tickClickOffs(ServerLevel level) {
        Iterator<PendingClickOff> it = CLICK_OFFS.iterator();
        while (it.hasNext()) {
            PendingClickOff pending = it.next();
            // Entries from other dimensions are left in place for their own level's tick.
            if (!pending.dimension.equals(level.m_46472_())) {
                continue;
            }

            // The entry is due once the level time reaches its tick: one queued at 1600 has
            // at=1608 and plays on the first tick at or after 1608.
            if (level.m_46467_() < pending.at) {
                continue;
            }

            level.m_5594_(null, pending.pos, SoundEvents.f_12636_, SoundSource.BLOCKS, 0.40F, 0.9F);
            // Each entry plays its click-off once and is then removed.
            it.remove();
        }
    }

    /**
     * Holds one queued click-off: the dimension key and plate position to play at, and the
     * m_46467_ value at which it becomes due.
     */
    private record PendingClickOff(ResourceKey<Level> dimension, BlockPos pos, long at) {
    }
}
