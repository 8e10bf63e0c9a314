/*
 * Reverses the local player's movement input for a short time. trigger starts a tick countdown and
 * onTick lowers it once per client tick. While the countdown is positive, onInput negates both
 * float fields of the input and swaps each pair of boolean fields.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.player.Input;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VehicleGlitchClient {

    private static int ticksLeft;

    private VehicleGlitchClient() {}

    public static void trigger(int durationTicks) {
        // Durations below 12 become 12, and a new call replaces any running countdown.
        ticksLeft = Math.max(12, durationTicks);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        if (ticksLeft <= 0) return;
        // When m_20159_ is false, the countdown is cleared at once, so the effect does not come
        // back on a later update unless triggered again.
        if (!event.getEntity().m_20159_()) {
            ticksLeft = 0;
            return;
        }
        // Flip steering + accelerator so the ride actually responds backwards.
        Input input = event.getInput();
        input.f_108566_ = -input.f_108566_;
        input.f_108567_ = -input.f_108567_;
        // tmp holds one flag so that neither value is lost during each swap.
        boolean tmp = input.f_108568_; input.f_108568_ = input.f_108569_; input.f_108569_ = tmp;
        tmp = input.f_108570_; input.f_108570_ = input.f_108571_; input.f_108571_ = tmp;
    }
}
