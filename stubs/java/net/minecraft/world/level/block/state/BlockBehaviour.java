// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour (the host game), not the real thing.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    protected final boolean f_60443_;

    public BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
    }

    public abstract Item m_5456_();

    public Properties properties() { return f_60439_; }

    // ---- overridable behaviour (the host's deprecated per-state hooks) ----

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
    }

    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
            BlockPos currentPos, BlockPos facingPos) {
        return state;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public enum OffsetType {
        NONE, XZ, XYZ
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean canOcclude = true;
        boolean isAir;
        boolean replaceable;
        boolean liquid;
        PushReaction pushReaction = PushReaction.NORMAL;
        OffsetType offsetType = OffsetType.NONE;

        private Properties() {}

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

        public Properties m_60955_() { canOcclude = false; return this; }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        public Properties m_60966_() { return m_60978_(0.0F); }

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }

        public Properties m_222979_(OffsetType type) { offsetType = type; return this; }

        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }

        public Properties m_280170_() { replaceable = true; return this; }

        public Properties m_60996_() { isAir = true; return this; }

        public Properties liquid() { liquid = true; return this; }

        public boolean hasCollision() { return hasCollision; }

        public SoundType soundType() { return soundType; }

        public OffsetType offsetType() { return offsetType; }

        public MapColor mapColor() { return mapColor; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
            super(owner, values, definition);
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() { return f_61112_; }

        public boolean m_60713_(Block block) { return f_61112_ == block; }

        public boolean m_204336_(TagKey<Block> tag) {
            Holder.Reference<Block> holder = BuiltInRegistries.f_256975_.holder(f_61112_);
            return holder != null && holder.m_203656_(tag);
        }

        public boolean m_60795_() { return f_61112_.properties().isAir; }

        public boolean m_247087_() { return f_61112_.properties().replaceable; }

        public boolean m_278721_() { return f_61112_.properties().liquid; }

        public boolean m_60815_() { return f_61112_.properties().canOcclude; }

        public int m_60791_() { return f_61112_.properties().lightEmission.applyAsInt(m_7160_()); }

        public float m_60800_(BlockGetter level, BlockPos pos) { return f_61112_.properties().destroyTime; }

        public PushReaction m_60811_() { return f_61112_.properties().pushReaction; }

        public FluidState m_60819_() { return f_61112_.m_5888_(m_7160_()); }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return f_61112_.m_5940_(m_7160_(), level, pos, ctx);
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60651_(level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return f_61112_.properties().hasCollision ? m_60808_(level, pos) : Shapes.m_83040_();
        }

        private boolean fullCube(VoxelShape shape) {
            if (shape.m_83281_()) return false;
            AABB b = shape.m_83215_();
            return b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1;
        }

        /**
         * Counts a state as a conductor when it occludes and its shape fills the cube, whereas
         * Minecraft asks the block's own conductor predicate.
         */
        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return m_60815_() && fullCube(m_60808_(level, pos));
        }

        /**
         * The face argument is ignored and the whole collision shape must fill the unit cube,
         * unlike Minecraft, which tests the support shape of that one face. A slab therefore gives
         * false for every face here, top face included.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
            return fullCube(m_60812_(level, pos));
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return f_61112_.m_7898_(m_7160_(), level, pos);
        }

        public BlockState m_60728_(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
            return f_61112_.m_7417_(m_7160_(), dir, neighbour, level, pos, neighbourPos);
        }

        public void m_60690_(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean isMoving) {
            f_61112_.m_6861_(m_7160_(), level, pos, from, fromPos, isMoving);
        }

        @Override
        public String toString() {
            return f_61112_.idString() + valuesString();
        }
    }
}
