/*
 * Draws the guide with the standard player model, one texture shared by every guide and a shadow
 * radius of 0.4.
 */
package com.calmevik.horrormod.companion;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PaleGuideRenderer extends HumanoidMobRenderer<PaleGuideEntity, PlayerModel<PaleGuideEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("horrormod", "textures/entity/pale_guide.png");

    public PaleGuideRenderer(EntityRendererProvider.Context context) {
        super(context, buildModel(context), 0.4F);
    }

    /**
     * Builds the non-slim player model once and hides six of its parts, and the renderer uses that
     * model for every guide it draws.
     */
    private static PlayerModel<PaleGuideEntity> buildModel(EntityRendererProvider.Context context) {
        PlayerModel<PaleGuideEntity> model = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
        model.f_102809_.f_104207_ = false;
        model.f_103378_.f_104207_ = false;
        model.f_103374_.f_104207_ = false;
        model.f_103375_.f_104207_ = false;
        model.f_103376_.f_104207_ = false;
        model.f_103377_.f_104207_ = false;
        return model;
    }

    @Override
    public ResourceLocation m_5478_(PaleGuideEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(PaleGuideEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // Push and pop keep any pose change local to this render; a scale of 1 on every axis
        // leaves the size unchanged.
        poseStack.m_85836_();
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
