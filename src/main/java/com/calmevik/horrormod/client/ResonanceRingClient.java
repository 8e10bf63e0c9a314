/*
 * Watches each hand render and cancels it when that hand's stack is the resonance ring item.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the first-person hand render while the resonance ring is held.
 */
@Mod.EventBusSubscriber(modid = "horrormod", value = Dist.CLIENT)
public final class ResonanceRingClient {

    private ResonanceRingClient() {
    }

    /**
     * At HIGH priority this runs before normal-priority hand handlers, which by default don't
     * receive the event once it has been cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        if (event.getItemStack().m_150930_(ModItems.RESONANCE_RING.get())) {
            event.setCanceled(true);
        }
    }
}
