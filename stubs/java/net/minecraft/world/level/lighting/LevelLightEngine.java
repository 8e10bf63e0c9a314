// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.lighting.LevelLightEngine (the host game), not the real thing.
package net.minecraft.world.level.lighting;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

public class LevelLightEngine {
    private final LayerLightEventListener sky;
    private final LayerLightEventListener block;

    /**
     * Light levels come straight from the two given functions instead of a computed light engine.
     */
    public LevelLightEngine(ToIntFunction<BlockPos> sky, ToIntFunction<BlockPos> block) {
        this.sky = sky::applyAsInt;
        this.block = block::applyAsInt;
    }

    public LayerLightEventListener m_75814_(LightLayer layer) {
        return layer == LightLayer.SKY ? sky : block;
    }
}
