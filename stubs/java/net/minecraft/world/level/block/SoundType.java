// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType (the host game), not the real thing.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_154660_ = new SoundType("calcite");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
