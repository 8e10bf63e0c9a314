// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket (the host game), not the real thing.
package net.minecraft.network.protocol.game;

import java.util.BitSet;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

/** A whole chunk resent to the client; the stand-in keeps the chunk itself (one JVM). */
public class ClientboundLevelChunkWithLightPacket implements Packet<Object> {
    private final LevelChunk chunk;
    private final int x;
    private final int z;

    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine light, BitSet skyLight, BitSet blockLight) {
        this.chunk = chunk;
        this.x = chunk.m_7697_().f_45578_;
        this.z = chunk.m_7697_().f_45579_;
    }

    public LevelChunk chunk() { return chunk; }
    public int getX() { return x; }
    public int getZ() { return z; }

    @Override
    public String toString() { return "ClientboundLevelChunkWithLightPacket[x=" + x + ", z=" + z + "]"; }
}
