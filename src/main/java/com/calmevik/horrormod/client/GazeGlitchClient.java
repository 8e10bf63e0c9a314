/*
 * Runs a three-level camera and screen disturbance. setIntensity picks the level and starts its
 * timer. onTick counts the timers down and drops the level back to 0 when its timer ends. onCamera
 * and onRender read the same fields to jitter the view angles and draw a dark red border, plus a
 * blinking white wash during a flash. Level 2 lasts 35 ticks through flashTicks, and level 1 lasts
 * 40 ticks through warnTicks.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Bakış kontrolü: 0 normal, 1 bozulma uyarısı, 2 tam glitch çökmesi. */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GazeGlitchClient {
    private static int intensity;
    private static int flashTicks;
    private static int warnTicks;

    private GazeGlitchClient() {}

    public static void setIntensity(int value) {
        // Clamps to the range 0 to 2, so 5 becomes 2 and -1 becomes 0.
        intensity = Math.max(0, Math.min(2, value));
        if (intensity >= 2) {
            flashTicks = 35;
            warnTicks = 0;
        } else if (intensity == 1) {
            // flashTicks is left alone here, so dropping to level 1 during a flash keeps the
            // strong shake and border until the flash runs out.
            warnTicks = 40;
        } else {
            // Setting 0 does not cut an ongoing flash short, because flashTicks keeps counting.
            warnTicks = 0;
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (flashTicks > 0) {
            flashTicks--;
        }
        // Level 2 ends on the same tick that flashTicks reaches 0.
        if (flashTicks == 0 && intensity >= 2) {
            intensity = 0;
        }
        if (warnTicks > 0) {
            warnTicks--;
            if (warnTicks == 0 && intensity == 1) {
                intensity = 0;
            }
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (intensity <= 0 && flashTicks <= 0) {
            return;
        }
        // The random offsets are centred on zero and redrawn every frame. With shake 2.5, yaw
        // moves by up to 1.25 either way and pitch by up to 0.625. Roll is replaced rather than
        // added.
        float shake = (intensity >= 2 || flashTicks > 0) ? 2.5F : 0.6F;
        event.setYaw(event.getYaw() + (float) (Math.random() - 0.5) * shake);
        event.setPitch(event.getPitch() + (float) (Math.random() - 0.5) * shake * 0.5F);
        event.setRoll((float) (Math.random() - 0.5) * shake);
    }

    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        if (intensity <= 0 && flashTicks <= 0) {
            return;
        }
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        int alpha = (intensity >= 2 || flashTicks > 0) ? 90 : 35;
        int color = (alpha << 24) | 0x200808;
        g.m_280509_(0, 0, w, 14, color);
        g.m_280509_(0, h - 14, w, h, color);
        g.m_280509_(0, 0, 14, h, color);
        g.m_280509_(w - 14, 0, w, h, color);
        // Blinks on a 4-tick cycle: flashTicks 33 and 32 draw the wash, while 35 and 34 do not.
        if (flashTicks > 0 && (flashTicks % 4) < 2) {
            // Full-screen white at alpha 0x40, drawn over the border.
            g.m_280509_(0, 0, w, h, 0x40FFFFFF);
        }
    }
}
