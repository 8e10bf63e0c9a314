// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText (the host game), not the real thing.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
