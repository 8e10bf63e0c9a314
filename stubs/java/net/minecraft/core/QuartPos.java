// Stand-in for Minecraft 1.20.1's net.minecraft.core.QuartPos (the host game), not the real thing.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}

    public static int m_175400_(int block) {
        return block >> 2;
    }

    public static int m_175402_(int quart) {
        return quart << 2;
    }
}
