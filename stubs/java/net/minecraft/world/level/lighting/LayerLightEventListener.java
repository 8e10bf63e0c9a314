// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.lighting.LayerLightEventListener (the host game), not the real thing.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public interface LayerLightEventListener {
    int m_7768_(BlockPos pos);
}
