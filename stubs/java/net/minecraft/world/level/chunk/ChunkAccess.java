// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkAccess (the host game), not the real thing.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    protected final LevelChunkSection[] f_187612_;
    protected final LevelHeightAccessor f_187611_;
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor height, Holder<Biome> biome) {
        this.f_187604_ = pos;
        this.f_187611_ = height;
        this.f_187612_ = new LevelChunkSection[height.m_151559_()];
        // Every section starts filled with the one given biome; the real constructor takes a biome
        // registry and may reuse existing sections.
        for (int i = 0; i < f_187612_.length; i++) f_187612_[i] = new LevelChunkSection(biome);
    }

    public ChunkPos m_7697_() { return f_187604_; }

    public LevelChunkSection m_183278_(int index) { return f_187612_[index]; }

    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }

    @Override
    public int m_141928_() { return f_187611_.m_141928_(); }

    @Override
    public int m_141937_() { return f_187611_.m_141937_(); }

    public Holder<Biome> m_203495_(int qx, int qy, int qz) {
        int minQ = QuartPos.m_175400_(m_141937_());
        int maxQ = minQ + QuartPos.m_175400_(m_141928_()) - 1;
        int q = Math.max(minQ, Math.min(maxQ, qy));
        LevelChunkSection section = f_187612_[m_151564_(QuartPos.m_175402_(q))];
        return section.m_204433_(qx & 3, q & 3, qz & 3);
    }
}
