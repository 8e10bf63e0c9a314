/*
 * Draws an extra 18x18 slot beside the player inventory screen and turns left clicks on it into a
 * network request. The slot position comes from the screen's left and top edges, and the render
 * and click handlers use the same position and bounds, so the drawn area and the clickable area
 * match. Contents come from the ClientRingSlots cache, which this class reads but otherwise only
 * clears, on logout.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.item.ModItems;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Left-side ring slot next to the survival inventory.
 * A left click on it is sent to the server, unless another item is carried while the slot is empty.
 */
@Mod.EventBusSubscriber(modid = "horrormod", value = Dist.CLIENT)
public final class RingSlotScreenClient {

    private static final ResourceLocation SLOT_TEX =
            new ResourceLocation("textures/gui/container/generic_54.png");

    private RingSlotScreenClient() {
    }

    private static boolean isRingScreen(Screen screen) {
        // Only InventoryScreen instances get the slot, and every other screen is ignored.
        return screen instanceof InventoryScreen;
    }

    private static int slotX(Screen screen) {
        if (screen instanceof InventoryScreen inv) {
            // 22 pixels to the left of the panel: the 18-pixel slot plus a 4-pixel gap.
            return inv.getGuiLeft() - 22;
        }
        return 0;
    }

    private static int slotY(Screen screen) {
        if (screen instanceof InventoryScreen inv) {
            return inv.getGuiTop() + 8;
        }
        return 0;
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!isRingScreen(screen)) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        int x = slotX(screen);
        int y = slotY(screen);
        GuiGraphics g = event.getGuiGraphics();

        // standard slot frame
        g.m_280218_(SLOT_TEX, x, y, 7, 17, 18, 18);

        ItemStack ring = ClientRingSlots.get(player);
        if (!ring.m_41619_()) {
            // Inset by 1 pixel so the 16x16 item sits inside the 18x18 frame.
            g.m_280480_(ring, x + 1, y + 1);
            g.m_280370_(Minecraft.m_91087_().f_91062_, ring, x + 1, y + 1);
        } else {
            // faded hint of what belongs here
            ItemStack hint = new ItemStack(ModItems.RESONANCE_RING.get());
            // The ghost ring is drawn at 25% alpha, and then the colour is reset so later draws
            // aren't faded.
            g.m_280246_(1f, 1f, 1f, 0.25f);
            g.m_280480_(hint, x + 1, y + 1);
            g.m_280246_(1f, 1f, 1f, 1f);
        }

        // tooltip on hover
        int mx = event.getMouseX();
        int my = event.getMouseY();
        // The tooltip shows only over the 18x18 area and only when the slot holds something.
        if (mx >= x && mx < x + 18 && my >= y && my < y + 18 && !ring.m_41619_()) {
            g.m_280153_(Minecraft.m_91087_().f_91062_, ring, mx, my);
        }
    }

    @SubscribeEvent
    public static void onClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;
        Screen screen = event.getScreen();
        if (!isRingScreen(screen)) return;

        int x = slotX(screen);
        int y = slotY(screen);
        double mx = event.getMouseX();
        double my = event.getMouseY();
        // Uses the same hit box as the render, half-open on the right and bottom edges.
        if (mx < x || mx >= x + 18 || my < y || my >= y + 18) return;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        ItemStack carried = player.f_36096_.m_142621_();
        ItemStack slotted = ClientRingSlots.get(player);

        // carrying another item over an empty slot: leave the click to vanilla
        if (!carried.m_41619_() && !carried.m_150930_(ModItems.RESONANCE_RING.get()) && slotted.m_41619_()) {
            return;
        }

        ModNetwork.clickRingSlot();
        // Cancelling the pre-event stops the screen from also handling this as an ordinary
        // inventory click.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Drops the cached ring data so it doesn't carry over into the next session.
        ClientRingSlots.clear();
    }
}
