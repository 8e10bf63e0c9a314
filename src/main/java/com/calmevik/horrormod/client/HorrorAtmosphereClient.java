/*
 * Darkens the client view at night: each handler scales the shared atmosphereIntensity night
 * weight by its own config strength, read as a percentage. The fog handler pulls the fog planes
 * closer, the fog color handler tints the fog toward a dark blue-grey, and the overlay handler
 * draws a dim full-screen tint and layered edge bands once the hotbar overlay is drawn.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.config.HorrorConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side atmosphere layer: night fog + dark vignette.
 * Strengths are read from the config; a value of 0 turns the matching effect off.
 */
@Mod.EventBusSubscriber(
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HorrorAtmosphereClient {

    private HorrorAtmosphereClient() {}

    @SubscribeEvent
    public static void onFog(ViewportEvent.RenderFog event) {
        float intensity = atmosphereIntensity();
        if (intensity <= 0.001f) {
            return;
        }
        float fog = HorrorConfig.COMMON.atmosphereFogStrength.get() / 100f;
        if (fog <= 0.001f) {
            return;
        }

        // At t = 1 the far plane halves and the near plane shrinks by a quarter, so far 192
        // becomes 96, while a far of 20 would give 10 and is held at the floor of 12.
        float t = intensity * fog;
        float far = event.getFarPlaneDistance();
        float near = event.getNearPlaneDistance();

        event.setFarPlaneDistance(Math.max(12f, far * (1f - 0.50f * t)));
        event.setNearPlaneDistance(Math.max(0f, near * (1f - 0.25f * t)));
        // Forge applies the new distances only to a cancelled event.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        float intensity = atmosphereIntensity();
        if (intensity <= 0.001f) {
            return;
        }
        float fog = HorrorConfig.COMMON.atmosphereFogStrength.get() / 100f;
        if (fog <= 0.001f) {
            return;
        }

        // Each channel moves the fraction t of the way toward the target color; red 0.7 with t
        // 0.65 becomes 0.7 + (0.10 - 0.7) * 0.65 = 0.31.
        float t = intensity * fog * 0.65f;
        event.setRed(event.getRed() + (0.10f - event.getRed()) * t);
        event.setGreen(event.getGreen() + (0.12f - event.getGreen()) * t);
        event.setBlue(event.getBlue() + (0.16f - event.getBlue()) * t);
    }

    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        float intensity = atmosphereIntensity();
        if (intensity <= 0.001f) {
            return;
        }

        // Drawing only after the hotbar overlay makes the tint one pass per GUI render instead of
        // one per overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics graphics = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        float darkness = HorrorConfig.COMMON.atmosphereDarknessStrength.get() / 100f;
        if (darkness > 0.001f) {
            // At full intensity and 100% darkness the alpha is 38; any value that truncates to 0
            // skips the draw.
            int alpha = (int) (38f * intensity * darkness);
            if (alpha > 0) {
                graphics.m_280509_(0, 0, w, h, (alpha << 24) | 0x05060A);
            }
        }

        float vignette = HorrorConfig.COMMON.atmosphereVignetteStrength.get() / 100f;
        if (vignette > 0.001f) {
            float v = intensity * vignette;
            // For v = 0.5, edge = max(20, 24) = 24 with alpha 55, and inner = max(10, 12) = 12
            // with innerAlpha 27; the floors keep the bands wide while their alpha still fades.
            int edge = Math.max(20, (int) (48f * v));
            int alpha = (int) (110f * v);
            int color = alpha << 24;

            graphics.m_280509_(0, 0, w, edge, color);
            graphics.m_280509_(0, h - edge, w, h, color);
            graphics.m_280509_(0, 0, edge, h, color);
            graphics.m_280509_(w - edge, 0, w, h, color);

            int inner = Math.max(10, edge / 2);
            int innerAlpha = (int) (55f * v);
            int soft = innerAlpha << 24;

            // The inner bands are drawn over the outer ones, so the outermost pixels stack both
            // alphas and darken toward the edge.
            graphics.m_280509_(0, 0, w, inner, soft);
            graphics.m_280509_(0, h - inner, w, h, soft);
            graphics.m_280509_(0, 0, inner, h, soft);
            graphics.m_280509_(w - inner, 0, w, h, soft);
        }
    }

    /**
     * Yields 0 when the feature is off, when there is no player or level, when either player check
     * holds, or when level.m_6042_().f_223549_() is false; otherwise yields the night weight of
     * the level time.
     */
    private static float atmosphereIntensity() {
        if (!HorrorConfig.COMMON.atmosphereEnabled.get()) {
            return 0f;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        if (player == null || level == null) {
            return 0f;
        }
        if (player.m_5833_() || player.m_7500_()) {
            return 0f;
        }
        if (!level.m_6042_().f_223549_()) {
            return 0f;
        }
        return nightBlend(level.m_46468_());
    }

    private static float nightBlend(long dayTime) {
        // Within the 24000-unit cycle the weight is 0 outside 12500 to 23500, rises linearly to 1
        // by 13500, and stays at 1 through 22500 before falling back, so 13000 gives 0.5; a
        // negative dayTime leaves a negative remainder and yields 0.
        long t = dayTime % 24000L;
        if (t < 12500L || t > 23500L) {
            return 0f;
        }
        if (t < 13500L) {
            return (t - 12500L) / 1000f;
        }
        if (t > 22500L) {
            return (23500L - t) / 1000f;
        }
        return 1f;
    }
}
