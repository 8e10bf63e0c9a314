/*
 * Sends a mine-pressure packet and a whisper to a player who is low in the level, holding a
 * pickaxe-tagged item and standing in an enclosed spot. onPlayerTick is a chain of early returns
 * on each player's END tick. The cheap tick and random checks come before the block scan in
 * isTightTunnel. HauntTiming.tryTrigger is reached only once every other condition holds.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class MinePressureHandler {

    private MinePressureHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.minePressureEnabled.get() || player.m_7500_() || player.m_5833_()) {
            return;
        }
        // Require being underground-ish.
        if (player.m_20186_() > level.m_5736_() - 8) {
            // With m_5736_() at 63, an m_20186_() of 56 returns here and 55 passes on.
            return;
        }
        // Only ticks where m_46467_() is a multiple of 140 go on, so the random draw below is made
        // once per 140 and not on every tick.
        if (level.m_46467_() % 140 != 0) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.minePressureChance.get()) != 0) {
            return;
        }
        if (!isHoldingPickaxe(player)) {
            return;
        }
        if (!isTightTunnel(level, player.m_20183_())) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "mine_pressure", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }
        // Each value is a fixed base plus a draw from f_46441_ bounded by 20 or 12; both go into
        // the one packet sent before the whisper.
        int mufflingTicks = 35 + level.f_46441_.m_188503_(20);
        int pickaxeDelay = 18 + level.f_46441_.m_188503_(12);
        ModNetwork.sendMinePressure(player, mufflingTicks, pickaxeDelay);
        ModNetwork.sendWhisper(player, "whisper.horrormod.mine_pressure");
    }

    private static boolean isHoldingPickaxe(ServerPlayer player) {
        // Either hand counts: the item from m_21205_() or from m_21206_() only has to carry the
        // ItemTags.f_271360_ tag.
        return player.m_21205_().m_204117_(ItemTags.f_271360_) || player.m_21206_().m_204117_(ItemTags.f_271360_);
    }

    /**
     * Counts how many of the six Direction neighbours of pos pass m_60804_ and needs at least
     * four, plus a passing block at m_6630_(2). Four solid walls with open floor and ceiling give
     * solid 4, which is true if the block two up passes; three solid neighbours give false
     * whatever is two up.
     */
    private static boolean isTightTunnel(ServerLevel level, BlockPos pos) {
        int solid = 0;
        for (Direction dir : Direction.values()) {
            BlockState state = level.m_8055_(pos.m_121945_(dir));
            if (state.m_60804_(level, pos.m_121945_(dir))) {
                solid++;
            }
        }
        // 2-block ceiling check
        boolean lowCeiling = level.m_8055_(pos.m_6630_(2)).m_60804_(level, pos.m_6630_(2));
        return solid >= 4 && lowCeiling;
    }
}
