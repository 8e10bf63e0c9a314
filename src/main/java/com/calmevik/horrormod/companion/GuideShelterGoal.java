/*
 * Drives the guide, while its task is SHELTER, to build a small hut two blocks ahead of where the
 * owner stood when building began. The tick hook fixes the origin and facing once and walks the
 * guide to the cell just behind the origin. It then places one block per step, with a two-tick
 * pause between steps, and placeNext maps the step counter to a block position. Positions go
 * through offset in a local frame, so the hut turns with the owner's facing. The goal ends by
 * clearing the guide's task, which also happens at once if the owner can't be found.
 */
package com.calmevik.horrormod.companion;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Guide builds a small hollow shelter near where the player stands (floor + walls with a door gap + roof). */
public final class GuideShelterGoal extends Goal {

    private final PaleGuideEntity guide;

    /**
     * Null until the first tick; the start hook resets it, so every new assignment reads the
     * owner's position and facing afresh.
     */
    private BlockPos origin;
    private Direction facing;
    /**
     * Build counter: 0–8 floor, 9–32 walls, 33 the inner block, 34–38 roof, 39 places nothing, and
     * 40 finishes.
     */
    private int step;
    /**
     * Ticks left before the next placement; it is set to 2 after each step, so one block goes down
     * every third tick while the guide stays in place.
     */
    private int wait;

    public GuideShelterGoal(PaleGuideEntity guide) {
        this.guide = guide;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return guide.getTask() == GuideTask.SHELTER;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        step = 0;
        wait = 0;
        origin = null;
        facing = Direction.NORTH;
        guide.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42329_));
    }

    @Override
    public void m_8041_() {
        guide.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        guide.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (!(guide.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Player owner = guide.getOwner();
        // Without an owner there is no frame to build in; clearing the task makes the goal's task
        // check fail, so the goal stops.
        if (owner == null) {
            guide.clearTask();
            return;
        }

        if (origin == null) {
            facing = owner.m_6350_();
            origin = owner.m_20183_().m_5484_(facing, 2).m_7949_();
        }

        BlockPos stand = origin.m_121945_(facing.m_122424_());
        // The guide must be within 2 blocks (squared distance 4) of the cell one step back from
        // the origin, in the hut's door column; otherwise it keeps walking and the pause counter
        // does not run.
        if (guide.m_20275_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5) > 4.0) {
            guide.m_21573_().m_26519_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5, 1.1);
            return;
        }
        guide.m_21573_().m_26573_();

        if (wait > 0) {
            wait--;
            return;
        }

        if (step >= 40) {
            guide.finishTaskWithMessage(owner, "presence.horrormod.task_shelter_done");
            return;
        }

        placeNext(level);
        step++;
        wait = 2;
    }

    private void placeNext(ServerLevel level) {
        Direction right = facing.m_122427_();
        // Floor 3x3
        if (step < 9) {
            // Example: step 5 gives dx = 1, dz = 0, the floor cell right of centre.
            int dx = (step % 3) - 1;
            int dz = (step / 3) - 1;
            BlockPos p = offset(origin, facing, right, dx, 0, dz);
            softPlace(level, p, Blocks.f_50493_.m_49966_());
            return;
        }
        // Walls 2 layers high, 3x3 perimeter, door cell left open
        if (step < 33) {
            // The 24 wall steps split into two layers of 12 edge positions each; the perimeter has
            // only 8 cells, so each corner comes up twice, and softPlace leaves the second visit
            // alone because the block is already there.
            int i = step - 9;
            int layer = i / 12;
            int edge = i % 12;
            int x = 0;
            int z = 0;
            if (edge < 3) {
                x = edge - 1;
                z = -1;
            } else if (edge < 6) {
                x = 1;
                z = edge - 4;
            } else if (edge < 9) {
                // Edges 6–8 walk the far side from x = 1 back to -1, and edges 9–11 walk the left
                // side from z = 1 back to -1, closing the loop.
                x = 7 - edge;
                z = 1;
            } else {
                x = -1;
                z = 10 - edge;
            }
            // The door column is skipped in both layers, but the step still counts, so the build
            // always takes 40 steps.
            if (isDoorCell(x, z)) {
                return;
            }
            BlockPos p = offset(origin, facing, right, x, layer + 1, z);
            softPlace(level, p, Blocks.f_50493_.m_49966_());
            return;
        }
        // Block inside, one above the floor centre
        if (step == 33) {
            softPlace(level, origin.m_7494_(), Blocks.f_50081_.m_49966_());
            return;
        }
        // Roof: plus shape on top of the walls
        int r = step - 34;
        // Roof at local height 3, just above the two wall layers; the plus shape leaves the four
        // corners open.
        int[][] roof = { {0,0}, {1,0}, {-1,0}, {0,1}, {0,-1} };
        if (r < roof.length) {
            softPlace(level, offset(origin, facing, right, roof[r][0], 3, roof[r][1]), Blocks.f_50705_.m_49966_());
        }
    }

    private static boolean isDoorCell(int x, int z) {
        return x == 0 && z == -1;
    }

    private static BlockPos offset(BlockPos origin, Direction facing, Direction right, int localX, int y, int localZ) {
        // Local x runs to the facing's clockwise side, local z along the facing and y straight up;
        // for example (1, 2, -1) is one right, two up and one back toward the owner.
        return origin.m_5484_(right, localX).m_5484_(facing, localZ).m_6630_(y);
    }

    private static void softPlace(ServerLevel level, BlockPos pos, BlockState state) {
        BlockState cur = level.m_8055_(pos);
        // Only air or replaceable blocks are overwritten, so the hut never replaces solid blocks
        // already standing; flag 3 updates neighbours and sends the change to clients.
        if (cur.m_60795_() || cur.m_247087_()) {
            level.m_7731_(pos, state, 3);
        }
    }
}
