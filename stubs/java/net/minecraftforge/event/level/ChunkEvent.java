// Stand-in for Forge 1.20.1's net.minecraftforge.event.level.ChunkEvent (the host loader), not the real thing.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkEvent extends LevelEvent {
    private final ChunkAccess chunk;

    public ChunkEvent(ChunkAccess chunk, LevelAccessor level) { super(level); this.chunk = chunk; }

    public ChunkAccess getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        /**
         * Forge reads this through isNewChunk(), but this stub has no getter.
         */
        private final boolean newChunk;

        public Load(ChunkAccess chunk, LevelAccessor level, boolean newChunk) { super(chunk, level); this.newChunk = newChunk; }

    }
}
