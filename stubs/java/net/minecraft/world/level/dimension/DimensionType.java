// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.dimension.DimensionType (the host game), not the real thing.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean hasCeiling, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, -64, 384);
    public static final DimensionType NETHER = new DimensionType(false, true, 0, 256);
    public static final DimensionType END = new DimensionType(false, false, 0, 256);
}
