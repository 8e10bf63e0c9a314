/*
 * Keeps one ItemStack per player UUID in a concurrent map. set removes the entry when given an
 * empty stack and otherwise stores stack.m_41777_(). get falls back to ItemStack.f_41583_ for
 * players with no entry, and clear drops every entry.
 */
package com.calmevik.horrormod.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ClientRingSlots {
    private static final Map<UUID, ItemStack> RINGS = new ConcurrentHashMap<>();

    private ClientRingSlots() {}

    public static void set(UUID playerId, ItemStack stack) {
        if (stack.m_41619_()) {
            RINGS.remove(playerId);
        } else {
            RINGS.put(playerId, stack.m_41777_());
        }
    }

    public static ItemStack get(Player player) {
        return RINGS.getOrDefault(player.m_20148_(), ItemStack.f_41583_);
    }

    public static void clear() {
        RINGS.clear();
    }
}
