// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType (the host game), not the real thing.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class ParticleType<T extends ParticleOptions> {
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.m_7981_(this);
        return id == null ? super.toString() : id.toString();
    }
}
