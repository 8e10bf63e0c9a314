package com.calmevik.horrormod.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * The ring slot lives in the player's persistent data on the server. Clients only see it through
 * ModNetwork.SyncRingSlotPacket.
 */
public final class RingSlotData {
    private static final String TAG = "horrormod_ring_slot";

    private RingSlotData() {
    }

    /** Never null: ItemStack.EMPTY when the slot is empty. */
    public static ItemStack get(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(TAG)) return ItemStack.f_41583_;
        return ItemStack.m_41712_(data.m_128469_(TAG));
    }

    public static void set(ServerPlayer player, ItemStack stack) {
        CompoundTag data = player.getPersistentData();
        if (stack.m_41619_()) {
            data.m_128473_(TAG);
        } else {
            data.m_128365_(TAG, stack.m_41739_(new CompoundTag()));
        }
    }

    public static boolean hasRing(ServerPlayer player) {
        return get(player).m_150930_(ModItems.RESONANCE_RING.get());
    }
}
