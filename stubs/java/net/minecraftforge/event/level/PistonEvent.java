// Stand-in for Forge 1.20.1's net.minecraftforge.event.level.PistonEvent (the host loader), not the real thing.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class PistonEvent extends BlockEvent {
    public enum PistonMoveType {
        EXTEND(true), RETRACT(false);
        public final boolean isExtend;
        PistonMoveType(boolean isExtend) { this.isExtend = isExtend; }
    }

    private final Direction direction;
    private final PistonMoveType moveType;

    public PistonEvent(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
        super(level, pos, level.m_8055_(pos));
        this.direction = direction;
        this.moveType = moveType;
    }

    public Direction getDirection() { return direction; }

    /** A fresh resolver for this move (not yet resolved), or null when the level is not a Level. */
    public PistonStructureResolver getStructureHelper() {
        if (getLevel() instanceof Level level) {
            return new PistonStructureResolver(level, getPos(), direction, moveType.isExtend);
        }
        return null;
    }

    /** Posted before the piston moves; cancelling stops the move. */
    @Cancelable
    public static class Pre extends PistonEvent {
        public Pre(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
            super(level, pos, direction, moveType);
        }
    }
}
