// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options (the host game), not the real thing.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

/**
 * Volumes stay in memory only, while the game's Options also reads and writes options.txt.
 */
public class Options {
    private final Map<SoundSource, OptionInstance<Double>> soundVolumes = new EnumMap<>(SoundSource.class);

    public Options() {
        for (SoundSource source : SoundSource.values()) soundVolumes.put(source, new OptionInstance<>(1.0D));
    }

    public OptionInstance<Double> m_246669_(SoundSource source) { return soundVolumes.get(source); }

    public float m_92147_(SoundSource source) { return soundVolumes.get(source).get().floatValue(); }
}
