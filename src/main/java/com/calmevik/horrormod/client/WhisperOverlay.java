/*
 * Shows a translated line of grey text above the hotbar for 2800 ms. show stores the key and a
 * wall-clock deadline. The overlay handler draws the text after the hotbar layer with a fade in,
 * hold and fade out, and clears the key once the deadline passes. A new show call replaces the
 * current text and restarts the timer.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WhisperOverlay {

    /**
     * Null means nothing is shown; onRender sets it back to null at the deadline.
     */
    private static String activeKey;
    private static long hideAtMs;

    private WhisperOverlay() {}

    public static void show(String translationKey) {
        activeKey = translationKey;
        // Time is in milliseconds rather than ticks; the 2800 here must match the divisor in
        // onRender.
        hideAtMs = System.currentTimeMillis() + 2800L;
    }

    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (activeKey == null) return;

        long now = System.currentTimeMillis();
        if (now >= hideAtMs) {
            activeKey = null;
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // life runs from 0 at show to 1 at the deadline. alpha ramps up over the first 15%, holds,
        // then ramps down over the last 25%. At life 0.9, alpha is 0.1 / 0.25 = 0.4 before the
        // 0.55 scale.
        float life = 1.0F - (hideAtMs - now) / 2800.0F;
        float alpha;
        if (life < 0.15F) alpha = life / 0.15F;
        else if (life > 0.75F) alpha = (1.0F - life) / 0.25F;
        else alpha = 1.0F;
        alpha *= 0.55F;

        GuiGraphics graphics = event.getGuiGraphics();
        Component text = Component.m_237115_(activeKey);

        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        int textWidth = mc.f_91062_.m_92852_(text);
        int x = (width - textWidth) / 2;
        // identityHashCode & 3 yields 0 to 3, so the text shifts by -1 to +2 pixels depending on
        // the key string instance.
        int y = height - 68 + ((System.identityHashCode(activeKey) & 3) - 1);

        // At full strength the alpha is 0.55 * 255 = 140, placed above a grey colour.
        // It is at least 4, as the font draws a lower alpha opaque.
        int color = (Math.max(4, (int) (alpha * 255)) << 24) | 0xB0B0B0;
        graphics.m_280614_(mc.f_91062_, text, x, y, color, false);
    }
}
