// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.BlockGetter (the host game), not the real thing.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    /**
     * Unlike the game, which returns a miss at once when both ends are equal, this walks at most
     * 4096 cells and tests the start cell even for a zero-length ray.
     */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45693_(), to = ctx.m_45702_();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - frac(from.f_82479_) : frac(from.f_82479_));
        double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - frac(from.f_82480_) : frac(from.f_82480_));
        double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - frac(from.f_82481_) : frac(from.f_82481_));
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = clipBlock(ctx, pos, from, to);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tmx < tmy && tmx < tmz) { x += sx; tmx += tdx; }
            else if (tmy < tmz) { y += sy; tmy += tdy; }
            else { z += sz; tmz += tdz; }
        }
        Vec3 d = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, nearest(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    @Nullable
    private BlockHitResult clipBlock(ClipContext ctx, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = m_8055_(pos);
        // The context's entity is ignored, and every mode except COLLIDER uses the same shape,
        // whereas the game gives each mode its own shape.
        VoxelShape shape = switch (ctx.block()) {
            case COLLIDER -> state.m_60812_(this, pos);
            default -> state.m_60651_(this, pos, CollisionContext.m_82749_());
        };
        BlockHitResult best = null;
        double bestT = Double.MAX_VALUE;
        java.util.List<AABB> boxes = new java.util.ArrayList<>(shape.m_83299_());
        // A matching fluid counts as a full cube here, not the game's fluid shape, which follows
        // the fluid's height.
        if (ctx.fluid().m_45731_(m_6425_(pos))) boxes.add(new AABB(0, 0, 0, 1, 1, 1));
        for (AABB box : boxes) {
            double[] hit = intersect(box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), from, to);
            if (hit != null && hit[0] < bestT) {
                bestT = hit[0];
                Vec3 at = from.m_82549_(to.m_82546_(from).m_82490_(hit[0]));
                Direction face = switch ((int) hit[1]) {
                    case 0 -> hit[2] > 0 ? Direction.WEST : Direction.EAST;
                    case 1 -> hit[2] > 0 ? Direction.DOWN : Direction.UP;
                    default -> hit[2] > 0 ? Direction.NORTH : Direction.SOUTH;
                };
                best = new BlockHitResult(at, face, pos, hit[0] == 0);
            }
        }
        return best;
    }

    @Nullable
    private static double[] intersect(AABB b, Vec3 from, Vec3 to) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double tmin = 0, tmax = 1;
        int axis = 0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < lo[i] || o[i] > hi[i]) return null;
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
            if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
            if (t1 > tmin) { tmin = t1; axis = i; }
            tmax = Math.min(tmax, t2);
            if (tmin > tmax) return null;
        }
        return new double[] {tmin, axis, Math.signum(d[axis])};
    }
}
