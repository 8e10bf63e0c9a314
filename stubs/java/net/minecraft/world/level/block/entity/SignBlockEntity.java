// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.SignBlockEntity (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();
    private boolean isWaxed;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.SIGN, pos, state);
    }

    public SignText m_277142_() { return frontText; }

    /**
     * Always returns true, whereas Minecraft returns false when the given text is already the one
     * set.
     */
    public boolean m_276956_(SignText text, boolean front) {
        if (front) frontText = text; else backText = text;
        m_6596_();
        return true;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        frontText = read(tag.m_128469_("front_text"));
        backText = read(tag.m_128469_("back_text"));
        isWaxed = tag.m_128471_("is_waxed");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("front_text", write(frontText));
        tag.m_128365_("back_text", write(backText));
        tag.m_128379_("is_waxed", isWaxed);
    }

    private static CompoundTag write(SignText text) {
        CompoundTag tag = new CompoundTag();
        ListTag lines = new ListTag();
        for (int i = 0; i < 4; i++) lines.add(StringTag.m_129297_(text.m_277138_(i, false).getString()));
        tag.m_128365_("messages", lines);
        tag.m_128359_("color", text.m_276773_().getName());
        tag.m_128379_("has_glowing_text", text.m_276843_());
        return tag;
    }

    /**
     * Filtered lines are set to the plain lines, whereas Minecraft reads filtered_messages when
     * that tag is present.
     */
    private static SignText read(CompoundTag tag) {
        Component[] lines = new Component[4];
        ListTag list = tag.m_128437_("messages", 8);
        for (int i = 0; i < 4; i++) lines[i] = Component.m_237113_(list.m_128778_(i));
        DyeColor color = DyeColor.BLACK;
        for (DyeColor c : DyeColor.values()) if (c.getName().equals(tag.m_128461_("color"))) color = c;
        return new SignText(lines, lines, color, tag.m_128471_("has_glowing_text"));
    }
}
