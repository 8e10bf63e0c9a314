// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.WorldGenLevel (the host game), not the real thing.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();
}
