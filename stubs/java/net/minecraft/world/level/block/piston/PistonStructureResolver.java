// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.piston.PistonStructureResolver (the host game), not the real thing.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class PistonStructureResolver {
    public static final int f_155935_ = 12;
    private final Level level;
    private final Direction pushDirection;
    private final BlockPos startPos;
    private final List<BlockPos> toPush = new ArrayList<>();
    private final List<BlockPos> toDestroy = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction direction, boolean extending) {
        this.level = level;
        this.pushDirection = extending ? direction : direction.m_122424_();
        this.startPos = extending ? pistonPos.m_121945_(direction) : pistonPos.m_5484_(direction, 2);
    }

    /**
     * Follows only the straight line in the push direction, whereas Minecraft also gathers blocks
     * stuck to slime and honey blocks.
     */
    public boolean m_60422_() {
        toPush.clear();
        toDestroy.clear();
        BlockPos pos = startPos;
        for (int i = 0; ; i++) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_() || state.m_278721_()) return true;
            PushReaction reaction = state.m_60811_();
            if (reaction == PushReaction.DESTROY) {
                toDestroy.add(pos);
                return true;
            }
            // Movability here comes only from the push reaction and a negative destroy time,
            // whereas Minecraft also refuses blocks with block entities and a few named blocks.
            if (reaction == PushReaction.BLOCK || state.m_60800_(level, pos) < 0) return false;
            if (i >= f_155935_) return false;
            toPush.add(pos);
            pos = pos.m_121945_(pushDirection);
        }
    }

    public List<BlockPos> m_60436_() { return toPush; }

    public List<BlockPos> m_60437_() { return toDestroy; }
}
