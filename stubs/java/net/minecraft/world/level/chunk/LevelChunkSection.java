// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunkSection (the host game), not the real thing.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class LevelChunkSection {
    private final PalettedContainer<Holder<Biome>> biomes;

    public LevelChunkSection(Holder<Biome> biome) {
        this.biomes = new PalettedContainer<>(4, biome);
    }

    public PalettedContainerRO<Holder<Biome>> m_187996_() {
        return biomes;
    }

    public Holder<Biome> m_204433_(int x, int y, int z) {
        return biomes.m_63087_(x, y, z);
    }
}
