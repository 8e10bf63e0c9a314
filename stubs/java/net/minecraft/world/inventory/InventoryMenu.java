// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.InventoryMenu (the host game), not the real thing.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
    }
}
