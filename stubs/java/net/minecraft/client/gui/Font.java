// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (the host game), not the real thing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** Fixed width: 6 px a character, formatting codes 0. */
public class Font {
    public int width(String text) { return 6 * strip(text).length(); }

    public int m_92852_(FormattedText text) { return width(text.getString()); }

    public static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
}
