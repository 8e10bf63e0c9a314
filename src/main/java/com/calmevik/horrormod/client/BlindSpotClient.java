/*
 * Darkens the four screen edges for a short countdown. trigger sets ticksLeft, onTick lowers it
 * once per client tick, and onRender draws translucent black bands while it is positive. The bands
 * thin and fade over the final 20 ticks.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlindSpotClient {
    private static int ticksLeft;

    private BlindSpotClient() {}

    public static void trigger(int ticks) {
        // Overwrites any running countdown instead of adding to it, with a floor of 10: trigger(4)
        // and trigger(0) both give 10 ticks.
        ticksLeft = Math.max(10, ticks);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering to END keeps the
        // countdown at one step per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (ticksLeft > 0) {
            ticksLeft--;
        }
    }

    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        if (ticksLeft <= 0) {
            return;
        }
        // Drawing only after the hotbar overlay limits the bands to one pass per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        // life stays at 1 while more than 20 ticks are left. At 10 ticks it is 0.5, which gives
        // alpha 70 and edge max(18, 18) = 18, against alpha 140 and edge 36 at full life.
        float life = Math.min(1.0F, ticksLeft / 20.0F);
        int alpha = (int) (140 * life);
        int color = (alpha << 24);
        int edge = Math.max(18, (int) (36 * life));
        // Draws the top, bottom, left and right bands in that order. The corner squares are
        // covered twice, so they come out darker.
        g.m_280509_(0, 0, w, edge, color);
        g.m_280509_(0, h - edge, w, h, color);
        g.m_280509_(0, 0, edge, h, color);
        g.m_280509_(w - edge, 0, w, h, color);
    }
}
