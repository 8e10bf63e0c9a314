// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory (the host game), not the real thing.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 armor (feet, legs, chest, head), 40 offhand. */
public class Inventory implements Container {
    public static final int MAIN_SIZE = 36, ARMOR_START = 36, OFFHAND_SLOT = 40, SIZE = 41;

    public final Player player;
    public int selected;
    private final ItemStack[] slots = new ItemStack[SIZE];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public ItemStack getSelected() { return slots[selected]; }

    public static int slotOf(EquipmentSlot slot) {
        switch (slot) {
            case FEET: return ARMOR_START;
            case LEGS: return ARMOR_START + 1;
            case CHEST: return ARMOR_START + 2;
            case HEAD: return ARMOR_START + 3;
            case OFFHAND: return OFFHAND_SLOT;
            default: return -1;
        }
    }

    /** Merges into matching main stacks, then fills empty main slots; the stack shrinks by what was taken. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        // Tries the selected slot first, then main slots 0-35, while the game also tries the
        // offhand slot before the main slots.
        for (int k = -1; k < MAIN_SIZE && !stack.m_41619_(); k++) {
            ItemStack here = slots[k < 0 ? selected : k];
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_()) {
                int move = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                int move = Math.min(stack.m_41613_(), stack.m_41741_());
                ItemStack put = stack.m_41777_();
                put.setCount(move);
                slots[i] = put;
                stack.m_41774_(move);
            }
        }
        return stack.m_41613_() < before;
    }

    public int m_6643_() { return SIZE; }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < SIZE ? slots[slot] : ItemStack.f_41583_; }

    public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < SIZE) slots[slot] = stack; }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack here = m_8020_(slot);
        if (here.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = here.m_41777_();
        taken.setCount(Math.min(count, here.m_41613_()));
        here.m_41774_(taken.m_41613_());
        if (here.m_41619_()) slots[slot] = ItemStack.f_41583_;
        return taken;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack here = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return here;
    }

    public boolean m_7983_() {
        for (ItemStack s : slots) if (!s.m_41619_()) return false;
        return true;
    }

    /**
     * Does nothing here, while the game's setChanged raises the inventory's change counter.
     */
    public void m_6596_() { }

    public void m_6211_() { Arrays.fill(slots, ItemStack.f_41583_); }
}
