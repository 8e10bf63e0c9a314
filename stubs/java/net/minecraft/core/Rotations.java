// Stand-in for Minecraft 1.20.1's net.minecraft.core.Rotations (the host game), not the real thing.
package net.minecraft.core;

public class Rotations {
    private final float x, y, z;

    public Rotations(float x, float y, float z) {
        // Angles are kept as given here; Minecraft stores each mod 360, and NaN or infinity as 0.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_123156_() { return x; }

    public float m_123157_() { return y; }

    public float m_123158_() { return z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Rotations r && r.x == x && r.y == y && r.z == z;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(x) * 961 + Float.hashCode(y) * 31 + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "Rotations[" + x + ", " + y + ", " + z + "]";
    }
}
