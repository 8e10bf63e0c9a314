package com.calmevik.horrormod.item;

import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server side of the ring slot: clicks from RingSlotScreenClient, and the sync of the slot to the
 * owner on login and to each player who starts tracking the owner.
 */
@Mod.EventBusSubscriber(modid = "horrormod")
public final class RingSlotHandler {

    private RingSlotHandler() {
    }

    /**
     * A carried ring goes into the slot and a slotted ring goes to the cursor (ring for ring
     * swaps). The ring stacks to one, so a swap moves whole stacks. Anything else is left alone.
     */
    public static void handleClick(ServerPlayer player) {
        ItemStack carried = player.f_36096_.m_142621_();
        ItemStack slotted = RingSlotData.get(player);
        boolean carriesRing = carried.m_150930_(ModItems.RESONANCE_RING.get());
        if (!carriesRing && !(carried.m_41619_() && !slotted.m_41619_())) return;

        RingSlotData.set(player, carried.m_41777_());
        player.f_36096_.m_142503_(slotted);
        ModNetwork.syncRingSlotToTrackers(player);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetwork.syncRingSlot(player, player);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer owner && event.getEntity() instanceof ServerPlayer tracker) {
            ModNetwork.syncRingSlot(owner, tracker);
        }
    }
}
