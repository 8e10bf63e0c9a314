// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (the host game), not the real thing.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final String name;

    private RenderType(String name) { this.name = name; }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull[" + texture + "]"); }

    @Override
    public String toString() { return name; }
}
