// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BarrelBlock (the host game), not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Keeps only facing, open and the block entity; the game's barrel also opens its menu on use and
 * faces the placer.
 */
public class BarrelBlock extends BaseEntityBlock {
    public static final DirectionProperty f_49042_ = BlockStateProperties.FACING;
    public static final BooleanProperty f_49043_ = BlockStateProperties.OPEN;

    public BarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(m_49966_().m_61124_(f_49042_, Direction.NORTH).m_61124_(f_49043_, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_49042_, f_49043_);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BarrelBlockEntity(pos, state);
    }
}
