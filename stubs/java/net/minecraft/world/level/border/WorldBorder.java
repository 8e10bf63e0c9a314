// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.WorldBorder (the host game), not the real thing.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    /**
     * Center and size have no setters here, so the border stays at its default around the origin;
     * the real class can move and resize it.
     */
    private double size = 5.9999968E7;

    public double m_61955_() { return centerX - size / 2; }

    public double m_61956_() { return centerZ - size / 2; }

    public double m_61957_() { return centerX + size / 2; }

    public double m_61958_() { return centerZ + size / 2; }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > m_61955_() && pos.m_123341_() < m_61957_()
                && pos.m_123343_() + 1 > m_61956_() && pos.m_123343_() < m_61958_();
    }
}
