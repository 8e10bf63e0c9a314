// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtUtils (the host game), not the real thing.
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {}

    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", state.m_60734_().idString());
        if (!state.m_61148_().isEmpty()) {
            CompoundTag props = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.m_61148_().entrySet()) {
                props.m_128359_(e.getKey().m_61708_(), e.getKey().nameOf(e.getValue()));
            }
            tag.m_128365_("Properties", props);
        }
        return tag;
    }

    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.m_128425_("Name", Tag.TAG_STRING)) return Blocks.f_50016_.m_49966_();
        ResourceKey<Block> key = ResourceKey.m_135785_(Registries.BLOCK, new ResourceLocation(tag.m_128461_("Name")));
        Block block = blocks.get(key).map(Holder::m_203334_).orElse(null);
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (String name : props.m_128431_()) {
            Property<?> p = block.m_49965_().m_61081_(name);
            if (p != null) state = withValue(state, p, props.m_128461_(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String value) {
        // A value the property cannot parse leaves the state unchanged without a word; the real
        // method also logs a warning naming the property, value and block state.
        return p.m_6215_(value).map(v -> state.m_61124_(p, v)).orElse(state);
    }
}
