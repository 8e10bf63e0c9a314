/*
 * Same pattern as CrystalSpireBlock, but it reads the state at pos.m_7494_() and accepts a single
 * block tag. Two paths remove it. m_7417_ returns Blocks.f_50016_.m_49966_() in place of this
 * state when the change comes from Direction.UP and state.m_60710_ fails. m_6861_ calls
 * level.m_46961_(pos, true) on the same failed check. Three ModBlocks entries use this class.
 */
package com.calmevik.horrormod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Üstteki bloktan sarkan kristal — üstündeki blok uygun değilse kırılır. */
public class HangingCrystalBlock extends Block {
    /**
     * The corners (4, 0, 4) to (12, 16, 12) make a narrower footprint than the spire's, and the
     * shape uses the full height of 16.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);

    public HangingCrystalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.m_8055_(pos.m_7494_());
        return above.m_204336_(net.minecraft.tags.BlockTags.f_13035_);
    }

    @Override
    public BlockState m_7417_(BlockState state, net.minecraft.core.Direction facing, BlockState facingState,
            net.minecraft.world.level.LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        // Only changes arriving from Direction.UP trigger the check. Updates from the other five
        // directions fall through to the superclass result unchanged.
        if (facing == net.minecraft.core.Direction.UP && !state.m_60710_(level, currentPos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (!state.m_60710_(level, pos)) {
            // Repeats the same test on neighbour notifications from any direction, not only
            // Direction.UP.
            level.m_46961_(pos, true);
        }
    }
}
