/*
 * While switched on through setActive, advances a spin angle on every client tick. When
 * mc.f_91074_ has Items.f_42522_ in the stack read by m_21205_ or m_21206_, it replaces the camera
 * roll with a wobble derived from spin. In the same case it draws a pulsing translated line near
 * the top right of the screen. Switching off stops all three effects and resets spin, so the next
 * activation starts from 0.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CompassGlitchClient {
    private static boolean active;
    private static float spin;

    private CompassGlitchClient() {}

    public static void setActive(boolean value) {
        active = value;
        if (!value) {
            // Turning on again keeps whatever spin holds; only turning off resets it.
            spin = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!active) {
            return;
        }
        // Adds 18 per tick and wraps once past 360: 342 + 18 = 360 stays, and on the next tick 378
        // becomes 18.
        spin += 18.0F;
        if (spin > 360.0F) {
            spin -= 360.0F;
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (!active) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        boolean holding = mc.f_91074_.m_21205_().m_150930_(Items.f_42522_) || mc.f_91074_.m_21206_().m_150930_(Items.f_42522_);
        if (!holding) {
            return;
        }
        // setRoll overwrites any roll set earlier in the same event instead of adding to it.
        event.setRoll(Mth.m_14031_(spin * 0.05F) * 1.2F);
    }

    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        if (!active) {
            return;
        }
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        boolean holding = mc.f_91074_.m_21205_().m_150930_(Items.f_42522_) || mc.f_91074_.m_21206_().m_150930_(Items.f_42522_);
        if (!holding) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        Component text = Component.m_237115_("haunt.horrormod.compass");
        // Right-aligns the text with a 12-unit margin by subtracting its measured width from the
        // screen width.
        int x = width - mc.f_91062_.m_92852_(text) - 12;
        int y = 10;
        // Opacity is 120 plus a term from spin * 0.1 scaled by 40, so it changes at twice the rate
        // of the roll, which uses spin * 0.05.
        int alpha = 120 + (int) (Mth.m_14031_(spin * 0.1F) * 40.0F);
        // Light grey RGB with the computed alpha in the top byte.
        int color = (alpha << 24) | 0xC0C0C0;
        graphics.m_280614_(mc.f_91062_, text, x, y, color, false);
    }
}
