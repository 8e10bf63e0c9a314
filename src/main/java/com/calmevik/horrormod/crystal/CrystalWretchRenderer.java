/*
 * Draws each Crystal Wretch with a CrystalWretchModel built from the layer at
 * CrystalWretchModel.LAYER, a shadow of radius 0.9 and one fixed texture.
 */
package com.calmevik.horrormod.crystal;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CrystalWretchRenderer extends MobRenderer<CrystalWretchEntity, CrystalWretchModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("horrormod", "textures/entity/crystal_wretch.png");

    public CrystalWretchRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new CrystalWretchModel(ctx.m_174023_(CrystalWretchModel.LAYER)), 0.9f);
    }

    @Override
    public ResourceLocation m_5478_(CrystalWretchEntity entity) {
        // Every wretch gets this same texture, whatever its state.
        return TEXTURE;
    }
}
