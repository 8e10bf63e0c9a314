/*
 * Shows a box near the top centre of the screen for 70 ticks after show is called. The box holds a
 * title and a description from translation keys, with a green stripe on its left. onTick counts
 * ticksLeft down once per tick. onRender derives a single alpha from it that fades the box in at
 * the start and out at the end.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sahte "gelişme alındı" bildirimi — gerçek bir başarı asla verilmez. */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FakeAdvancementClient {
    private static final int TOTAL_TICKS = 70;
    private static int ticksLeft;

    private FakeAdvancementClient() {}

    public static void show() {
        // Calling again restarts the full 70 ticks, even while the box is showing.
        ticksLeft = TOTAL_TICKS;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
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
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();

        float life = Math.min(1.0F, ticksLeft / 20.0F);
        // The fade-in factor starts at 0.2 and reaches 1 after 8 ticks. On the first frame 70 - 70
        // = 0 gives alpha 40, and at ticksLeft 62 alpha is 200. The life * 2 factor only drops
        // below 1 when fewer than 10 ticks are left.
        int alpha = (int) (200 * Math.min(1.0F, life * 2.0F) * Math.min(1.0F, (TOTAL_TICKS - ticksLeft) / 10.0F + 0.2F));
        if (ticksLeft < 15) {
            // The extra fade over the last 15 ticks stacks on the life term: at ticksLeft 10 alpha
            // is 200 * 10/15 = 133, and at 5 it is 100 * 5/15 = 33.
            alpha = (int) (alpha * (ticksLeft / 15.0F));
        }

        int boxW = 160;
        int boxH = 32;
        // Centres the 160-wide box horizontally, with its top 12 units down.
        int x = (w - boxW) / 2;
        int y = 12;
        g.m_280509_(x, y, x + boxW, y + boxH, (alpha << 24) | 0x101010);
        g.m_280509_(x, y, x + 4, y + boxH, (alpha << 24) | 0x55FF55);
        // The title is drawn 40 alpha steps more opaque than the box, capped at 255.
        int textColor = (Math.min(255, alpha + 40) << 24) | 0xFFFFFF;
        g.m_280614_(mc.f_91062_, Component.m_237115_("haunt.horrormod.fake_advancement_title"), x + 10, y + 6, textColor, false);
        // The font draws an alpha under 4 as opaque, so the fading description keeps at least 4.
        g.m_280614_(mc.f_91062_, Component.m_237115_("haunt.horrormod.fake_advancement_desc"), x + 10, y + 17, (Math.max(4, Math.min(255, alpha)) << 24) | 0xAAAAAA, false);
    }
}
