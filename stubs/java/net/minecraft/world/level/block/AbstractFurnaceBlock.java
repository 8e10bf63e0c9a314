// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.AbstractFurnaceBlock (the host game), not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Only state is declared here; the game's version also turns to face the placer and opens its menu
 * on use.
 */
public abstract class AbstractFurnaceBlock extends BaseEntityBlock {
    public static final DirectionProperty f_48683_ = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty f_48684_ = BlockStateProperties.LIT;

    protected AbstractFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(m_49966_().m_61124_(f_48683_, Direction.NORTH).m_61124_(f_48684_, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_48683_, f_48684_);
    }
}
