// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType (the host game), not the real thing.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() { return this; }
}
