// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BaseContainerBlockEntity (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    /**
     * The item list lives in this base class here, whereas in Minecraft each container subclass
     * keeps its own list.
     */
    protected NonNullList<ItemStack> items;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    protected abstract Component m_6820_();

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_41777_();
        int n = Math.min(count, s.m_41613_());
        out.m_41774_(out.m_41613_() - n);
        s.m_41774_(n);
        if (s.m_41619_()) items.set(slot, ItemStack.f_41583_);
        m_6596_();
        return out;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 0 || slot >= items.size()) return;
        items.set(slot, stack == null ? ItemStack.f_41583_ : stack);
        m_6596_();
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    /**
     * Reads only the Items list, whereas Minecraft's container also reads its Lock and CustomName
     * tags here.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.clear();
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(entry));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.m_41619_()) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) i);
            s.m_41739_(entry);
            list.add(entry);
        }
        tag.m_128365_("Items", list);
    }
}
