// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions (the host game), not the real thing.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
