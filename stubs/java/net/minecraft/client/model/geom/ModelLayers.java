// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelLayers (the host game), not the real thing.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ =
            new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");

    private ModelLayers() {}
}
