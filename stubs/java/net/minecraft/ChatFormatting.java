// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (the host game), not the real thing.
package net.minecraft;

public enum ChatFormatting { DARK_RED, GRAY, DARK_GRAY, ITALIC }
