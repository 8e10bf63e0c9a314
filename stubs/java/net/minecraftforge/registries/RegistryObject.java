// Stand-in for Forge 1.20.1's net.minecraftforge.registries.RegistryObject (the host's mod loader), not the real thing.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** get() works once the registry event has created the entry. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) {
        this.id = id;
        this.registryKey = registryKey;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public T get() {
        if (value == null) value = (T) BuiltInRegistries.byKey((ResourceKey) registryKey).get(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }
}
