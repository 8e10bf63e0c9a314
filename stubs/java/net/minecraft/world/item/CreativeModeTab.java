// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab (the host game), not the real thing.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private Component title = Component.m_237113_("");
    private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
    private DisplayItemsGenerator generator = (parameters, output) -> { };

    public static Builder m_257815_() { return new Builder(); }

    public Component title() { return title; }

    public ItemStack icon() { return icon.get(); }

    /** The stacks the tab lists, as its generator puts them out. */
    public List<ItemStack> displayItems() {
        // Runs the generator again on every call, while the game builds the list once in
        // buildContents and then returns it.
        List<ItemStack> items = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class Builder {
        private final CreativeModeTab tab = new CreativeModeTab();

        public Builder m_257941_(Component title) { tab.title = title; return this; }

        public Builder m_257737_(Supplier<ItemStack> icon) { tab.icon = icon; return this; }

        public Builder m_257501_(DisplayItemsGenerator generator) { tab.generator = generator; return this; }

        public CreativeModeTab m_257652_() { return tab; }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters() {
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item.m_5456_())); }
    }
}
