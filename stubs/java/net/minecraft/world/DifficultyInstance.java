// Stand-in for Minecraft 1.20.1's net.minecraft.world.DifficultyInstance (the host game), not the real thing.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effective;

    public DifficultyInstance(long dayTime) {
        float days = Math.min(dayTime / 24000.0F * 0.25F, 1.0F) * 0.25F;
        this.effective = 2.0F * (0.75F + days);
    }

    public float m_19056_() {
        return effective;
    }
}
