// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DoorBlock (the host game), not the real thing.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Keeps the game's door state, shape, survival rule and pairing of halves, but defines no use,
 * placement or redstone handling, unlike the game's door.
 */
public class DoorBlock extends Block {
    public static final DirectionProperty f_52726_ = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty f_52727_ = BlockStateProperties.OPEN;
    public static final EnumProperty<DoorHingeSide> f_52728_ = BlockStateProperties.DOOR_HINGE;
    public static final BooleanProperty f_52729_ = BlockStateProperties.POWERED;
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public DoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(m_49966_().m_61124_(f_52726_, Direction.NORTH).m_61124_(f_52727_, false)
                .m_61124_(f_52728_, DoorHingeSide.LEFT).m_61124_(f_52729_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52730_, f_52726_, f_52727_, f_52728_, f_52729_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction side = state.m_61143_(f_52726_).m_122424_();
        if (state.m_61143_(f_52727_)) {
            side = state.m_61143_(f_52728_) == DoorHingeSide.RIGHT ? side.m_122428_() : side.m_122427_();
        }
        return switch (side) {
            case NORTH -> Block.m_49796_(0, 0, 0, 16, 16, 3);
            case SOUTH -> Block.m_49796_(0, 0, 13, 16, 16, 16);
            case WEST -> Block.m_49796_(0, 0, 0, 3, 16, 16);
            default -> Block.m_49796_(13, 0, 0, 16, 16, 16);
        };
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState belowState = level.m_8055_(below);
        return state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER
                ? belowState.m_60783_(level, below, Direction.UP)
                : belowState.m_60713_(this);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
            BlockPos currentPos, BlockPos facingPos) {
        DoubleBlockHalf half = state.m_61143_(f_52730_);
        if (facing.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (facing == Direction.UP)) {
            if (facingState.m_60713_(this) && facingState.m_61143_(f_52730_) != half) {
                return state.m_61124_(f_52726_, facingState.m_61143_(f_52726_)).m_61124_(f_52727_, facingState.m_61143_(f_52727_))
                        .m_61124_(f_52728_, facingState.m_61143_(f_52728_)).m_61124_(f_52729_, facingState.m_61143_(f_52729_));
            }
            return Blocks.f_50016_.m_49966_();
        }
        if (half == DoubleBlockHalf.LOWER && facing == Direction.DOWN && !m_7898_(state, level, currentPos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    public void m_153165_(@Nullable Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) return;
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        // The wooden door sounds are always used, looked up by name and skipped when not
        // registered. The game picks the sounds from the door's block set type and also emits an
        // open or close game event, which is absent here.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(new ResourceLocation(open ? "block.wooden_door.open" : "block.wooden_door.close"));
        if (sound != null) {
            level.m_5594_(entity instanceof Player p ? p : null, pos, sound, SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
        }
    }
}
