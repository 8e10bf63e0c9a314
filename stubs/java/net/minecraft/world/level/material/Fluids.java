// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluids (the host game), not the real thing.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid("empty", false);
    public static final Fluid f_76192_ = new Fluid("flowing_water", false);
    public static final Fluid f_76193_ = new Fluid("water", true);
    public static final Fluid f_76194_ = new Fluid("flowing_lava", false);
    public static final Fluid f_76195_ = new Fluid("lava", true);

    private Fluids() {}
}
