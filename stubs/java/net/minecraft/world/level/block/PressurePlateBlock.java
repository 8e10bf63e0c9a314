// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.PressurePlateBlock (the host game), not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PressurePlateBlock extends BasePressurePlateBlock {
    public static final BooleanProperty f_55249_ = BlockStateProperties.POWERED;

    /**
     * Takes only properties, whereas Minecraft's constructor also needs a sensitivity and a block
     * set type.
     */
    public PressurePlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(m_49966_().m_61124_(f_55249_, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55249_);
    }
}
