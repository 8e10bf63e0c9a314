// Stand-in for Forge 1.20.1's net.minecraftforge.registries.IForgeRegistry (the host's mod loader), not the real thing.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Names one of BuiltInRegistries' stores. */
public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
}
