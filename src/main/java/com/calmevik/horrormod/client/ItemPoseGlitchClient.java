/*
 * Briefly rotates the first-person hand render by the angles passed to trigger, and the rotation
 * decays as a countdown runs out. The client tick handler lowers the shared counter at the end of
 * each tick. The hand render handler scales all three angles by the remaining ticks divided by 20.
 */
package com.calmevik.horrormod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ItemPoseGlitchClient {

    private static float yaw, pitch, roll;
    private static int ticksLeft;

    private ItemPoseGlitchClient() {
    }

    public static void trigger(float yawDeg, float pitchDeg, float rollDeg, int ticks) {
        yaw = yawDeg;
        pitch = pitchDeg;
        roll = rollDeg;
        // Runs for at least 8 ticks, and a new trigger replaces any effect already running.
        ticksLeft = Math.max(8, ticks);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Decrements only in the END phase, so the counter drops once per tick.
        if (ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (ticksLeft <= 0) return;
        // rotation shrinks as the remaining ticks run out
        PoseStack pose = event.getPoseStack();
        // t starts at ticksLeft / 20, so a 40-tick trigger begins at twice the given angles and is
        // down to half at 10 ticks left.
        float t = ticksLeft / 20f;
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw * t));
        pose.m_252781_(Axis.f_252529_.m_252977_(pitch * t));
        pose.m_252781_(Axis.f_252403_.m_252977_(roll * t));
    }
}
