// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid (the host game), not the real thing.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final boolean source;
    private final FluidState defaultState;

    public Fluid(String name, boolean source) {
        this.name = name;
        this.source = source;
        // Each fluid has a single state here; the real class builds a state definition, where
        // flowing fluids add properties such as level and falling.
        this.defaultState = new FluidState(this);
    }

    public FluidState m_76145_() { return defaultState; }

    public boolean isSource() { return source; }

    public String name() { return name; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
