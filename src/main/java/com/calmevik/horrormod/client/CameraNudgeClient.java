/*
 * Spreads a yaw and pitch change over 8 client ticks on the object held in mc.f_91074_. While the
 * change runs, it also tilts the camera roll in proportion to the yaw still left to apply. nudge
 * stores the totals, onTick applies one slice per tick, and onCamera reads the same remaining
 * values.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CameraNudgeClient {
    private static float yawLeft;
    private static float pitchLeft;
    private static int ticks;

    private CameraNudgeClient() {}

    public static void nudge(float yaw, float pitch) {
        yawLeft = yaw;
        pitchLeft = pitch;
        // A new nudge replaces any unfinished one, and the leftover of the previous turn is
        // dropped.
        ticks = 8;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (ticks <= 0) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            // With nothing in mc.f_91074_, the pending turn is cancelled instead of being kept for
            // later.
            ticks = 0;
            return;
        }
        // Dividing the remainder by the ticks left gives equal slices that add up exactly. A yaw
        // of 16 gives 2 per tick, and on the last tick ticks is 1, so the whole remainder is used.
        float stepYaw = yawLeft / ticks;
        float stepPitch = pitchLeft / ticks;
        mc.f_91074_.m_146922_(mc.f_91074_.m_146908_() + stepYaw);
        mc.f_91074_.m_146926_(mc.f_91074_.m_146909_() + stepPitch);
        yawLeft -= stepYaw;
        pitchLeft -= stepPitch;
        ticks--;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticks <= 0) {
            return;
        }
        // Roll is added, not set, and shrinks as yawLeft drains: 16 gives 0.8, and after one tick
        // 14 gives 0.7.
        event.setRoll(event.getRoll() + (yawLeft * 0.05F));
    }
}
