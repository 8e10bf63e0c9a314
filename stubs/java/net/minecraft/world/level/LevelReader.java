// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelReader (the host game), not the real thing.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    ChunkAccess m_6325_(int chunkX, int chunkZ);

    int m_6924_(Heightmap.Types type, int x, int z);

    int m_7062_();

    boolean m_5776_();

    DimensionType m_6042_();

    RegistryAccess m_9598_();

    WorldBorder m_6857_();

    default int m_5736_() { return 63; }

    /**
     * Takes the quart cell holding the block directly, without the seeded jitter the game's biome
     * manager adds at biome borders.
     */
    default Holder<Biome> m_204166_(BlockPos pos) {
        return m_203675_(QuartPos.m_175400_(pos.m_123341_()), QuartPos.m_175400_(pos.m_123342_()), QuartPos.m_175400_(pos.m_123343_()));
    }

    default Holder<Biome> m_203675_(int qx, int qy, int qz) {
        return m_6325_(qx >> 2, qz >> 2).m_203495_(qx, qy, qz);
    }

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }
}
