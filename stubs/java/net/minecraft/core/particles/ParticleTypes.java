// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes (the host game), not the real thing.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** The vanilla particles the mod names, registered with their vanilla ids. */
public class ParticleTypes {
    public static final SimpleParticleType f_123755_ = register("large_smoke");
    public static final SimpleParticleType f_123762_ = register("smoke");
    public static final SimpleParticleType f_123765_ = register("squid_ink");
    public static final SimpleParticleType f_123783_ = register("ash");
    public static final SimpleParticleType f_123797_ = register("crit");
    public static final SimpleParticleType f_123810_ = register("end_rod");
    public static final SimpleParticleType f_123813_ = register("explosion");
    public static final SimpleParticleType f_235898_ = register("sculk_soul");

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType());
    }
}
