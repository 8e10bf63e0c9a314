/*
 * Block whose placement depends on the state one step away at pos.m_7495_(). m_7898_ accepts the
 * position only when that state is in one of two block tags or is one of four ModBlocks entries.
 * m_6861_ runs state.m_60710_ on each neighbour notification and calls level.m_46961_ when it
 * fails. The same fixed shape is returned for every state.
 */
package com.calmevik.horrormod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CrystalSpireBlock extends Block {
    /**
     * Built once from the corners (3, 0, 3) and (13, 12, 13), shared by every instance, and
     * returned unchanged whatever the state or collision context.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(3.0, 0.0, 3.0, 13.0, 12.0, 13.0);

    public CrystalSpireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // The four ModBlocks lookups call RegistryObject.get(), so this check only works after the
        // register in ModBlocks has run. A state outside both tags and all four blocks gives
        // false.
        return below.m_204336_(net.minecraft.tags.BlockTags.f_13106_)
                || below.m_204336_(net.minecraft.tags.BlockTags.f_13035_)
                || below.m_60713_(ModBlocks.ECHO_CRYSTAL.get())
                || below.m_60713_(ModBlocks.RESONANCE_CRYSTAL.get())
                || below.m_60713_(ModBlocks.ECHO_CRYSTAL_BLOCK.get())
                || below.m_60713_(ModBlocks.GLITCH_STONE.get());
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (!state.m_60710_(level, pos)) {
            // The check is repeated on every notification and not stored at placement, so it
            // reacts to whatever changed next to the block.
            level.m_46961_(pos, true);
        }
    }
}
