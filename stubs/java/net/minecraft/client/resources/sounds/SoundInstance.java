// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SoundInstance (the host game), not the real thing.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation location();

    SoundSource source();

    float volume();

    float pitch();

    double x();

    double y();

    double z();
}
