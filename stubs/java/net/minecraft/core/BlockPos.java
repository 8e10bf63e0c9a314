// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos (the host game), not the real thing.
package net.minecraft.core;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Spliterators;
import java.util.Spliterator;

public class BlockPos extends Vec3i {
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static long m_121882_(int x, int y, int z) {
        long l = 0L;
        l |= ((long) x & ((1L << XZ_BITS) - 1)) << (Y_BITS + XZ_BITS);
        l |= ((long) y & ((1L << Y_BITS) - 1));
        l |= ((long) z & ((1L << XZ_BITS) - 1)) << Y_BITS;
        return l;
    }

    public static int m_121983_(long packed) {
        return (int) (packed << (64 - XZ_BITS - Y_BITS - XZ_BITS) >> (64 - XZ_BITS));
    }

    public static int m_122008_(long packed) {
        return (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
    }

    public static int m_122015_(long packed) {
        return (int) (packed << (64 - Y_BITS - XZ_BITS) >> (64 - XZ_BITS));
    }

    public long m_121878_() {
        return m_121882_(m_123341_(), m_123342_(), m_123343_());
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_274446_(Position p) {
        return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    public BlockPos m_7949_() {
        return this;
    }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    @Override
    public BlockPos m_5484_(Direction dir, int n) {
        return n == 0 ? this : m_7918_(dir.m_122429_() * n, dir.m_122430_() * n, dir.m_122431_() * n);
    }

    @Override
    public BlockPos m_121945_(Direction dir) { return m_5484_(dir, 1); }

    @Override
    public BlockPos m_7494_() { return m_5484_(Direction.UP, 1); }

    @Override
    public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }

    @Override
    public BlockPos m_7495_() { return m_5484_(Direction.DOWN, 1); }

    @Override
    public BlockPos m_122029_() { return m_5484_(Direction.EAST, 1); }

    public static Stream<BlockPos> m_121990_(BlockPos a, BlockPos b) {
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(betweenClosed(a, b).iterator(), Spliterator.ORDERED), false);
    }

    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        return () -> new Iterator<>() {
            int x = x0, y = y0, z = z0;
            boolean done = false;

            public boolean hasNext() { return !done; }

            public BlockPos next() {
                if (done) throw new NoSuchElementException();
                // Each step yields a new immutable BlockPos here; Minecraft's betweenClosed hands
                // back one MutableBlockPos moved each step, so callers there call immutable() to
                // keep a value.
                BlockPos p = new BlockPos(x, y, z);
                if (++x > x1) { x = x0; if (++y > y1) { y = y0; if (++z > z1) done = true; } }
                return p;
            }
        };
    }

    /**
     * Offset and relative are not overridden here, so a zero offset returns this mutable object
     * itself; Minecraft's MutableBlockPos returns immutable results from them.
     */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}
