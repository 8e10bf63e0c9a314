// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SkullBlock (the host game), not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SkullBlock extends Block {
    public static final IntegerProperty f_56314_ = BlockStateProperties.ROTATION_16;

    /**
     * Takes only properties, whereas Minecraft's constructor also takes a skull type.
     */
    public SkullBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(m_49966_().m_61124_(f_56314_, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56314_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.m_49796_(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);
    }
}
