// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderGetter (the host game), not the real thing.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);
}
