// Stand-in for Minecraft 1.20.1's net.minecraft.tags.FluidTags (the host game), not the real thing.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    private static final ResourceKey<Registry<Fluid>> FLUID = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "fluid"));
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(FLUID, new ResourceLocation("minecraft", "water"));
    public static final TagKey<Fluid> f_13132_ = TagKey.m_203882_(FLUID, new ResourceLocation("minecraft", "lava"));

    private FluidTags() {}

    public static boolean contains(TagKey<Fluid> tag, Fluid fluid) {
        // Each tag holds two fixed fluids here; vanilla fills tag contents from data packs when
        // loading.
        if (tag.equals(f_13131_)) return fluid == Fluids.f_76193_ || fluid == Fluids.f_76192_;
        if (tag.equals(f_13132_)) return fluid == Fluids.f_76195_ || fluid == Fluids.f_76194_;
        return false;
    }
}
