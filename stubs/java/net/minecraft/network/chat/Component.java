// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (the host game), not the real thing.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    List<Component> getSiblings();

    /** This component's own text (translated), without siblings. */
    String getOwnString();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(getOwnString());
        for (Component sibling : getSiblings()) sb.append(sibling.getString());
        return sb.toString();
    }

    MutableComponent m_6881_();
}
