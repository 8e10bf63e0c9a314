// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu (the host game), not the real thing.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(int containerId) { }

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { this.carried = stack; }
}
