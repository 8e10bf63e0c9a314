// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (the host game), not the real thing.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new JavaRandom(new Random().nextLong()); }

    static RandomSource m_216335_(long seed) { return new JavaRandom(seed); }

    boolean m_188499_();

    int m_188503_(int bound);

    float m_188501_();

    double m_188500_();

    long m_188505_();

    /** The stand-in's only kind of RandomSource: java.util.Random with a seed. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        public JavaRandom(long seed) { random = new Random(seed); }

        @Override public boolean m_188499_() { return random.nextBoolean(); }

        @Override public int m_188503_(int bound) { return random.nextInt(bound); }

        @Override public float m_188501_() { return random.nextFloat(); }

        @Override public double m_188500_() { return random.nextDouble(); }

        @Override public long m_188505_() { return random.nextLong(); }
    }
}
