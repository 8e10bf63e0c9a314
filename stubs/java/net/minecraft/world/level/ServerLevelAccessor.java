// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ServerLevelAccessor (the host game), not the real thing.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
}
