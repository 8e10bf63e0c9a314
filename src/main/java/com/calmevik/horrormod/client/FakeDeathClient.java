/*
 * Puts a line with a formatting code in front into chat. About 36 client ticks later it adds a
 * retraction line from the fake_death_retract key. pendingClear acts only as the flag that a
 * retraction is owed; its text is not reused.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sahte ölüm mesajı: sohbette kısa süre gösterilir, sonra geri alındığını bildiren bir satır yazılır. */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FakeDeathClient {
    private static String pendingClear;
    private static int clearInTicks;

    private FakeDeathClient() {}

    public static void show(String line) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91065_ == null) {
            // With no mc.f_91065_, nothing is shown and no retraction is scheduled.
            return;
        }
        mc.f_91065_.m_93076_().m_93785_(Component.m_237113_("§c" + line));
        // 35 tick (~1.75 sn) sonra geri çekme satırını yaz.
        pendingClear = line;
        // A second show before the retraction resets the countdown, so overlapping calls get a
        // single retraction line.
        clearInTicks = 35;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (pendingClear == null) {
            return;
        }
        // The counter reaches 0 after 35 ticks, and the retraction goes out on the tick after
        // that, the 36th.
        if (clearInTicks > 0) {
            clearInTicks--;
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91065_ != null) {
            mc.f_91065_.m_93076_().m_93785_(Component.m_237115_("haunt.horrormod.fake_death_retract"));
        }
        // Cleared even when mc.f_91065_ was null, so a skipped retraction is not retried.
        pendingClear = null;
    }
}
