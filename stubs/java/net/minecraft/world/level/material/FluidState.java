// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState (the host game), not the real thing.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_76170_() { return fluid.isSource(); }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return FluidTags.contains(tag, fluid);
    }

    public boolean isWater() { return fluid == Fluids.f_76193_ || fluid == Fluids.f_76192_; }

    @Override
    public String toString() { return fluid.toString(); }
}
