// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.BlockAndTintGetter (the host game), not the real thing.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.lighting.LevelLightEngine;

public interface BlockAndTintGetter extends BlockGetter {
    LevelLightEngine m_5518_();

    default int m_45517_(LightLayer layer, BlockPos pos) {
        return m_5518_().m_75814_(layer).m_7768_(pos);
    }

    default boolean m_45527_(BlockPos pos) {
        return m_45517_(LightLayer.SKY, pos) >= 15;
    }
}
