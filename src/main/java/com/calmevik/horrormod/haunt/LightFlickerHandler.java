/*
 * Briefly removes a torch near a player at night and puts it back 25 ticks later, or, if the
 * player holds one of two torch items, plays a sound, applies a 35-tick effect and sends a
 * whisper. Player ticks queue each removed block in RESTORES with its dimension, position, old
 * state and due tick. Each server level's end tick restores only its own due entries, while
 * flushPending restores all of a level's entries at once.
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
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gece, yakındaki bir meşaleyi kısa süreliğine söndürüp birkaç tick sonra geri yakar; oyuncu elinde meşale
 * tutuyorsa bunun yerine kısa bir görüş etkisi verir.
 */
@Mod.EventBusSubscriber
public final class LightFlickerHandler {

    /**
     * Shared by every level and player; entries carry a dimension so each level handles only its
     * own, and only the two restore loops remove them.
     */
    private static final List<PendingTorch> RESTORES = new ArrayList<>();

    private LightFlickerHandler() {
    }

    /** Geçici söndürülmüş meşalelerin geri yakılması. */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        tickRestores(level);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.lightFlickerEnabled.get() || player.m_5833_() || player.m_7500_()) {
            return;
        }
        if (level.m_46467_() % 120L != 0) {
            return;
        }
        // Yalnızca gece saatlerinde.
        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        // Only the time within the day from 13000 to 23000, both ends included, passes.
        if (time < 13000L || time > 23000L) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.lightFlickerChance.get()) != 0) {
            return;
        }

        // Two item types are checked in two hand slots; a match on any of the four skips the block
        // scan.
        boolean holdingTorch = player.m_21205_().m_150930_(Items.f_42000_)
                || player.m_21206_().m_150930_(Items.f_42000_)
                || player.m_21205_().m_150930_(Items.f_42778_)
                || player.m_21206_().m_150930_(Items.f_42778_);
        if (holdingTorch) {
            // Elde tutulan meşale söndürülmez; yerine kısa bir görüş etkisi verilir.
            if (!HauntTiming.tryTrigger(player, "light_flicker", HauntTiming.COOLDOWN_COMMON)) {
                return;
            }
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 1.2F);
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 35, 0, false, false));
            ModNetwork.sendWhisper(player, "whisper.horrormod.light_flicker");
            return;
        }

        BlockPos center = player.m_20183_();
        // Scans 13 by 5 by 13 = 845 positions, from one below the player to three above, for any
        // of three block types; the first match wins.
        BlockPos target = BlockPos.m_121990_(center.m_7918_(-6, -1, -6), center.m_7918_(6, 3, 6))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)
                            || state.m_60713_(Blocks.f_50681_);
                })
                .map(BlockPos::m_7949_)
                .findAny()
                .orElse(null);
        if (target == null) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "light_flicker", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }

        // Read before the replacement so the restore puts back the same block with all its
        // properties.
        BlockState old = level.m_8055_(target);
        // Flag 3 updates neighbours and sends the change to clients, so the light change shows at
        // once.
        level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
        level.m_5594_(null, target, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.55F, 1.0F);
        // Due at current level time plus 25; removed at time 1200, the torch returns on that
        // level's first end tick at time 1225 or later.
        RESTORES.add(new PendingTorch(level.m_46472_(), target, old, level.m_46467_() + 25L));
        ModNetwork.sendWhisper(player, "whisper.horrormod.light_flicker");
    }

    private static void tickRestores(ServerLevel level) {
        Iterator<PendingTorch> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingTorch restore = it.next();
            // Entries of other dimensions wait for their own level's tick; entries not yet due
            // stay queued.
            if (!restore.dimension.equals(level.m_46472_()) || level.m_46467_() < restore.restoreAt) {
                continue;
            }
            applyRestore(level, restore);
            it.remove();
        }
    }

    /**
     * Unlike tickRestores, ignores restoreAt and restores every entry of this level's dimension
     * immediately.
     */
    public static void flushPending(ServerLevel level) {
        Iterator<PendingTorch> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingTorch restore = it.next();
            if (!restore.dimension.equals(level.m_46472_())) {
                continue;
            }
            applyRestore(level, restore);
            it.remove();
        }
    }

    private static void applyRestore(ServerLevel level, PendingTorch restore) {
        // Puts the old block back only if the spot is still empty; anything placed there meanwhile
        // stays, and the item is dropped instead.
        if (level.m_8055_(restore.pos).m_60795_()) {
            level.m_7731_(restore.pos, restore.state, 3);
            level.m_5594_(null, restore.pos, SoundEvents.f_11874_, SoundSource.BLOCKS, 0.25F, 1.4F);
        } else {
            // Bu blok geri yakılmadan başka bir şey yerini doldurmuş - eşyayı geri getir.
            ItemStack drop = new ItemStack(restore.state.m_60734_().m_5456_());
            // A block with no item form gives an empty stack, so nothing is dropped for it.
            if (!drop.m_41619_()) {
                Containers.m_18992_(level, restore.pos.m_123341_() + 0.5, restore.pos.m_123342_() + 0.5,
                        restore.pos.m_123343_() + 0.5, drop);
            }
        }
    }

    /**
     * One queued restore: the dimension, the position, the state to put back and the level time it
     * is due.
     */
    private record PendingTorch(ResourceKey<Level> dimension, BlockPos pos, BlockState state, long restoreAt) {
    }
}
