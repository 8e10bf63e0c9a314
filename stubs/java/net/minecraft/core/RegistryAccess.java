// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess (the host game), not the real thing.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biomes;

public interface RegistryAccess {
    RegistryAccess BUILTIN = new RegistryAccess() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            if ((Object) key == Registries.f_256952_) return Optional.of((Registry<E>) (Registry) Biomes.registry());
            return Optional.ofNullable((Registry<E>) BuiltInRegistries.byKey((ResourceKey) key));
        }
    };

    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
}
