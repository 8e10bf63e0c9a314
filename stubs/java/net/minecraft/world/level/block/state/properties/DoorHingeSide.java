// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.DoorHingeSide (the host game), not the real thing.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT("left"), RIGHT("right");

    private final String name;

    DoorHingeSide(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
