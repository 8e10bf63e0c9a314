// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (the host game), not the real thing.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import standin.Lang;

/** Literal text or a translation key, with its formats and sibling components. */
public class MutableComponent implements Component {
    @Nullable private final String text;
    @Nullable private final String key;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key) {
        this.text = text;
        this.key = key;
    }

    public List<ChatFormatting> getFormats() { return formats; }

    @Override public List<Component> getSiblings() { return siblings; }

    @Override
    public String getOwnString() { return key != null ? Lang.translate(key) : text; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Formats only pile up in this list; the real class applies each one to the component's style,
     * so a later colour replaces an earlier one.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key);
        copy.formats.addAll(formats);
        for (Component sibling : siblings) copy.siblings.add(sibling.m_6881_());
        return copy;
    }

    @Override
    public String toString() { return getString(); }
}
