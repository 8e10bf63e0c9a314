/*
 * Each player tick first applies that player's due restores. If the feature is enabled and the
 * night and tick-160 gates and a 1-in-N roll pass, it moves a random hotbar stack into an empty
 * neighbouring slot, plays static and sends a whisper. The move is recorded by player UUID and
 * undone after 60 ticks, or at once on logout, death or a level flush. The undo only happens while
 * the item still sits in the target slot and the source slot is empty.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class InventoryShiftHandler {
    /**
     * Shared by all players; entries are matched by UUID, not by level.
     */
    private static final List<PendingRestore> RESTORES = new ArrayList<>();

    private InventoryShiftHandler() {
    }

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
        // Due restores run before the enabled check, so turning the feature off still puts items
        // back.
        tickRestores(level, player);
        if (!HorrorConfig.COMMON.inventoryShiftEnabled.get()) {
            return;
        }
        if (player.m_5833_() || player.m_7500_()) {
            return;
        }
        if (level.m_46467_() % 160L != 0L) {
            return;
        }
        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.inventoryShiftChance.get()) != 0) {
            return;
        }

        // Move a hotbar item one slot sideways, wrapping around the hotbar
        Inventory inv = player.m_150109_();
        // Picks one of the nine hotbar slots 0 to 8.
        int from = level.f_46441_.m_188503_(9);
        ItemStack stack = inv.m_8020_(from);
        if (stack.m_41619_()) {
            return;
        }
        // The neighbour wraps around: from 0 stepping left gives 8, and from 8 stepping right
        // gives 0.
        int to = from + (level.f_46441_.m_188499_() ? 1 : -1);
        if (to < 0) {
            to = 8;
        }
        if (to > 8) {
            to = 0;
        }
        if (to == from) {
            return;
        }
        ItemStack target = inv.m_8020_(to);
        // An occupied target aborts the move, so no stack is ever overwritten.
        if (!target.m_41619_()) {
            return;
        }
        // The cooldown is consumed only after both slot checks pass.
        if (!HauntTiming.tryTrigger(player, "inv_shift", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }

        // The stack is copied before the source slot is cleared, so the moved item does not depend
        // on the stack left in the source slot.
        ItemStack moved = stack.m_41777_();
        inv.m_6836_(from, ItemStack.f_41583_);
        inv.m_6836_(to, moved);
        inv.m_6596_();

        // The entry records both slots so the undo can reverse exactly this move.
        RESTORES.add(new PendingRestore(player.m_20148_(), from, to, level.m_46467_() + 60L));
        level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(),
            SoundSource.PLAYERS, 0.25f, 1.4f);
        ModNetwork.sendWhisper(player, "whisper.horrormod.inventory");
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.m_9236_() instanceof ServerLevel level) {
                restoreNow(level, player);
            }
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        restoreNow(level, player);
    }

    /**
     * Only this player's entries that have reached their due time are applied and removed.
     */
    private static void tickRestores(ServerLevel level, ServerPlayer player) {
        Iterator<PendingRestore> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingRestore restore = it.next();
            if (!restore.playerId.equals(player.m_20148_()) || level.m_46467_() < restore.restoreAt) {
                continue;
            }
            applyRestore(level, player, restore);
            it.remove();
        }
    }

    /**
     * Applies all of the player's entries regardless of due time; used on logout, death and flush.
     */
    private static void restoreNow(ServerLevel level, ServerPlayer player) {
        UUID id = player.m_20148_();
        Iterator<PendingRestore> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingRestore restore = it.next();
            if (!restore.playerId.equals(id)) {
                continue;
            }
            applyRestore(level, player, restore);
            it.remove();
        }
    }

    /**
     * Covers only players currently in the given level; entries for players elsewhere stay queued.
     */
    public static void flushPending(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            restoreNow(level, player);
        }
    }

    /**
     * Moves the target stack back only if the target is filled and the source is still empty. It
     * does not check that the item is the one originally moved, and a failed check simply drops
     * the entry.
     */
    private static void applyRestore(ServerLevel level, ServerPlayer player, PendingRestore restore) {
        Inventory inv = player.m_150109_();
        ItemStack atTo = inv.m_8020_(restore.to);
        ItemStack atFrom = inv.m_8020_(restore.from);
        if (!atTo.m_41619_() && atFrom.m_41619_()) {
            inv.m_6836_(restore.from, atTo.m_41777_());
            inv.m_6836_(restore.to, ItemStack.f_41583_);
            inv.m_6596_();
            level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(),
                SoundSource.PLAYERS, 0.15f, 0.8f);
        }
    }

    private record PendingRestore(UUID playerId, int from, int to, long restoreAt) {
    }
}
