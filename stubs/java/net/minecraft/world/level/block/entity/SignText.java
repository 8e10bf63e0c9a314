// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.SignText (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

public class SignText {
    private final Component[] messages;
    private final Component[] filteredMessages;
    private final DyeColor color;
    private final boolean hasGlowingText;

    public SignText() {
        this(emptyLines(), emptyLines(), DyeColor.BLACK, false);
    }

    public SignText(Component[] messages, Component[] filteredMessages, DyeColor color, boolean hasGlowingText) {
        this.messages = messages.clone();
        this.filteredMessages = filteredMessages.clone();
        this.color = color;
        this.hasGlowingText = hasGlowingText;
    }

    private static Component[] emptyLines() {
        Component[] lines = new Component[4];
        Arrays.fill(lines, Component.m_237119_());
        return lines;
    }

    public Component m_277138_(int line, boolean filtered) {
        return (filtered ? filteredMessages : messages)[line];
    }

    public DyeColor m_276773_() { return color; }

    public boolean m_276843_() { return hasGlowingText; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Component c : messages) sb.append(sb.length() > 0 ? " | " : "").append(c.getString());
        return sb.toString();
    }
}
