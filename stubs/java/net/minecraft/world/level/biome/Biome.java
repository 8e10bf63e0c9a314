// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biome (the host game), not the real thing.
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final int fogColor;

    public Biome(float temperature, int fogColor) {
        this.temperature = temperature;
        this.fogColor = fogColor;
    }

    public float m_47554_() { return temperature; }

    public int m_47539_() { return fogColor; }
}
