// Stand-in for Minecraft 1.20.1's net.minecraft.tags.TagKey (the host game), not the real thing.
package net.minecraft.tags;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Each call makes a new record here, while the game interns tag keys, so == can differ.
        return new TagKey<>(registry, location);
    }

    public void bind(Registry<T> registry, String... ids) {
        for (String id : ids) {
            ResourceLocation loc = new ResourceLocation(id.contains(":") ? id : "minecraft:" + id);
            T value = registry.get(loc);
            Holder.Reference<T> holder = value == null ? null : registry.holder(value);
            if (holder != null) holder.addTag(this);
        }
    }

    @Override
    public String toString() {
        return "TagKey[" + f_203867_.m_135782_() + " / " + f_203868_ + "]";
    }
}
