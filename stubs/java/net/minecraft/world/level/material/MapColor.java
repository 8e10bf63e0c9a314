// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.MapColor (the host game), not the real thing.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0x000000);
    public static final MapColor f_283942_ = new MapColor(0xFFFCF5);
    public static final MapColor f_283869_ = new MapColor(0x6699D8);
    public static final MapColor f_283772_ = new MapColor(0x4C7F99);
    public static final MapColor f_283889_ = new MapColor(0x7F3FB2);

    public final int f_283871_;

    private MapColor(int col) {
        this.f_283871_ = col;
    }
}
