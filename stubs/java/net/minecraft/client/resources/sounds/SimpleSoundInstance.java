// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SimpleSoundInstance (the host game), not the real thing.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final double x, y, z;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** A UI sound: master source, at the listener; pitch before volume. */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        // This stub keeps no attenuation or relative flag, so 0,0,0 is a plain position; Minecraft
        // makes UI sounds relative with no attenuation.
        return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch, 0, 0, 0);
    }

    public ResourceLocation location() { return sound.getLocation(); }
    public SoundSource source() { return source; }
    public float volume() { return volume; }
    public float pitch() { return pitch; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
}
