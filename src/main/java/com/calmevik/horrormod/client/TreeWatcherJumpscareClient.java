/*
 * Plays a timed jumpscare on the client. trigger sets a tick countdown, and the client tick
 * handler lowers it by one per tick. While the countdown is positive, the camera handler jitters
 * the view and the overlay handler draws a black backdrop, the face texture and an occasional
 * white flash. The countdown is the only shared state, so the effect stops by itself once it
 * reaches zero.
 */
package com.calmevik.horrormod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TreeWatcherJumpscareClient {

    private static final ResourceLocation FACE =
            new ResourceLocation("horrormod", "textures/misc/tree_watcher_jumpscare.png");

    /**
     * Ticks of effect remaining; zero or below means inactive. It is written by trigger and onTick
     * and read by both render handlers.
     */
    private static int ticksLeft;

    private TreeWatcherJumpscareClient() {}

    public static void trigger(int durationTicks) {
        // Short durations are raised to 12, so trigger(5) still runs 12 ticks. A new call replaces
        // a running countdown rather than adding to it.
        ticksLeft = Math.max(12, durationTicks);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // Counting only in the END phase gives one decrement per client tick instead of two.
        if (event.phase != TickEvent.Phase.END) return;
        if (ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) return;

        float shake = 4.5F; // camera shake
        // Each offset is (random - 0.5) times the scale, so yaw moves up to ±2.25 per frame, pitch
        // ±1.35 and roll ±1.8; roll is replaced rather than added to.
        event.setYaw(event.getYaw() + (float) (Math.random() - 0.5) * shake);
        event.setPitch(event.getPitch() + (float) (Math.random() - 0.5) * shake * 0.6F);
        event.setRoll((float) (Math.random() - 0.5) * shake * 0.8F); // slight roll
    }


    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        if (ticksLeft <= 0) return;
        // Drawing only after the hotbar layer makes this run once per frame instead of once per
        // overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        // Fade in fast → hold → fade out.
        float life = Math.min(1.0F, ticksLeft / 8.0F);          // fade out tail
        // life stays 1 while 8 or more ticks remain, then falls by 1/8 per tick. At 4 ticks left
        // it is 0.5, giving alpha (0.5 + 0.15) * 255 = 165.
        int alpha = (int) (255 * Math.min(1.0F, life + 0.15F)); // near-instant fade-in

        // alpha << 24 puts alpha in the top byte with zero RGB, so the fill is black at that
        // opacity.
        g.m_280509_(0, 0, w, h, alpha << 24); // black backdrop

        // Full-texture jumpscare.
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1, 1, 1, life);
        g.m_280411_(FACE, 0, 0, w, h, 0, 0, 256, 256, 256, 256);
        // Resetting the shader colour keeps later GUI drawing from inheriting the faded alpha.
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // A faint white flash mid-spike.
        if (ticksLeft > 18 && (ticksLeft % 3 == 0)) {
            g.m_280509_(0, 0, w, h, 0x55FFFFFF);
        }
    }
}
