// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.InventoryScreen (the host game), not the real thing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");

    private final Player player;

    public InventoryScreen(Player player) {
        super(player.f_36096_, Component.m_237115_("container.crafting"));
        this.player = player;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280218_(TEXTURE, leftPos, topPos, 0, 0, 176, 166);
        // Only the 36 main slots are drawn, from the inventory; Minecraft also draws armour,
        // offhand and crafting slots and the player figure, from the menu.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            int x = leftPos + 8 + slot % 9 * 18, y = topPos + (slot < 9 ? 142 : 66 + slot / 9 * 18);
            graphics.m_280480_(stack, x, y);
            graphics.m_280370_(f_96547_, stack, x, y);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280480_(menu.m_142621_(), mouseX - 8, mouseY - 8);
        int slot = slotAt(mouseX, mouseY);
        ItemStack hovered = slot < 0 ? ItemStack.f_41583_ : player.m_150109_().m_8020_(slot);
        if (menu.m_142621_().m_41619_() && !hovered.m_41619_()) graphics.m_280153_(f_96547_, hovered, mouseX, mouseY);
    }

    /** The main-inventory slot (0-8 hotbar, 9-35 rows) under the mouse, or -1. */
    public int slotAt(double mouseX, double mouseY) {
        int col = (int) Math.floor((mouseX - leftPos - 7) / 18), y = (int) Math.floor(mouseY - topPos);
        if (col < 0 || col > 8) return -1;
        if (y >= 141 && y < 159) return col;
        return y >= 83 && y < 137 ? 9 + (y - 83) / 18 * 9 + col : -1;
    }
}
