// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (the host game), not the real thing.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** getKey: id of a registered value, or null */
    ResourceLocation m_7981_(T value);

    T get(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    /** The entry of a registered value, or null. */
    Holder.Reference<T> holder(T value);

    Holder.Reference<T> register(ResourceLocation id, T value);

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key: " + key));
    }

    /** asLookup */
    default HolderGetter<T> m_255303_() {
        return this::getHolder;
    }

    /** Registers under minecraft:path. */
    static <V, T extends V> T register(Registry<V> registry, String path, T value) {
        registry.register(new ResourceLocation("minecraft", path), value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, String path, T value) {
        return registry.register(new ResourceLocation("minecraft", path), value);
    }
}
