package com.calmevik.horrormod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A torn page from the trap shrine. The stack keeps its note index (0-5) in the "note" tag; the
 * text is item.horrormod.torn_note.N in the lang file. A stack without the tag reads note 0.
 */
public class TornNoteItem extends Item {
    public static final int NOTE_COUNT = 6;
    private static final String NOTE_TAG = "note";

    public TornNoteItem(Properties properties) {
        super(properties);
    }

    public static ItemStack createNote(int index) {
        ItemStack stack = new ItemStack(ModItems.TORN_NOTE.get());
        stack.m_41784_().m_128405_(NOTE_TAG, Math.floorMod(index, NOTE_COUNT));
        return stack;
    }

    public static int noteIndex(ItemStack stack) {
        return stack.m_41783_() == null ? 0 : Math.floorMod(stack.m_41783_().m_128451_(NOTE_TAG), NOTE_COUNT);
    }

    private static Component noteText(ItemStack stack) {
        return Component.m_237115_("item.horrormod.torn_note." + noteIndex(stack));
    }

    /** Reading the note shows its text in chat. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            player.m_213846_(noteText(stack).m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        tooltip.add(noteText(stack).m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
