// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.DripstoneThickness (the host game), not the real thing.
package net.minecraft.world.level.block.state.properties;

public enum DripstoneThickness {
    TIP_MERGE("tip_merge"), TIP("tip"), FRUSTUM("frustum"), MIDDLE("middle"), BASE("base");

    private final String name;

    DripstoneThickness(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
