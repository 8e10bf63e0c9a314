// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunk (the host game), not the real thing.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos, Holder<Biome> biome) {
        super(pos, level, biome);
        this.level = level;
    }

    /**
     * Block, fluid and block entity lookups go back to the level here; the real chunk reads them
     * from its own sections and block entity map.
     */
    @Override
    public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }

    @Override
    public FluidState m_6425_(BlockPos pos) { return level.m_6425_(pos); }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }
}
