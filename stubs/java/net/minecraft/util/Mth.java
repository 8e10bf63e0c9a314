// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (the host game), not the real thing.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float m_14031_(float radians) { return (float) Math.sin(radians); }

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    /** Degrees wrapped into [-180, 180). */
    public static float m_14177_(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** A fixed, well-mixed 64-bit value for a block position. */
    public static long m_14130_(int x, int y, int z) {
        long h = x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }
}
