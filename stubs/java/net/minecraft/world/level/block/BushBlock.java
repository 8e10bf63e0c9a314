// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BushBlock (the host game), not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // Only these three blocks count here, whereas the game accepts its whole dirt tag as well
        // as farmland.
        return state.m_60713_(Blocks.GRASS_BLOCK) || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.FARMLAND);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return m_6266_(level.m_8055_(pos.m_7495_()), level, pos.m_7495_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
            BlockPos currentPos, BlockPos facingPos) {
        return !m_7898_(state, level, currentPos) ? Blocks.f_50016_.m_49966_() : state;
    }
}
