// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.JukeboxBlockEntity (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity implements Container {
    private ItemStack record = ItemStack.f_41583_;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.JUKEBOX, pos, state);
    }

    @Override
    public int m_6643_() { return 1; }

    @Override
    public boolean m_7983_() { return record.m_41619_(); }

    @Override
    public ItemStack m_8020_(int slot) { return slot == 0 ? record : ItemStack.f_41583_; }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        return count > 0 ? m_8016_(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack out = m_8020_(slot);
        if (slot == 0) m_6836_(0, ItemStack.f_41583_);
        return out;
    }

    /**
     * Accepts any stack and only syncs HAS_RECORD, whereas Minecraft accepts music discs only and
     * starts playback.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) return;
        record = stack == null ? ItemStack.f_41583_ : stack;
        if (f_58857_ != null) {
            BlockState state = f_58857_.m_8055_(f_58858_);
            if (state.m_61138_(JukeboxBlock.f_54254_) && state.m_61143_(JukeboxBlock.f_54254_) == record.m_41619_()) {
                f_58857_.m_7731_(f_58858_, state.m_61124_(JukeboxBlock.f_54254_, !record.m_41619_()), 2);
            }
        }
        m_6596_();
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public void m_6211_() {
        m_6836_(0, ItemStack.f_41583_);
    }

    /**
     * Reads only RecordItem, whereas Minecraft also restores IsPlaying, RecordStartTick and
     * TickCount.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        record = tag.m_128441_("RecordItem") ? ItemStack.m_41712_(tag.m_128469_("RecordItem")) : ItemStack.f_41583_;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        if (!record.m_41619_()) tag.m_128365_("RecordItem", record.m_41739_(new CompoundTag()));
    }
}
