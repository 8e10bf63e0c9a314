/*
 * Draws the Watcher as a player-shaped figure with one texture, stretched tall and thin and lit
 * only dimly. The model is built once per renderer with six of its parts hidden. Each frame scales
 * the pose and lowers the light before handing off to the inherited humanoid render.
 */
package com.calmevik.horrormod.treewatcher;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TreeWatcherRenderer extends HumanoidMobRenderer<TreeWatcherEntity, PlayerModel<TreeWatcherEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("horrormod", "textures/entity/tree_watcher.png");

    public TreeWatcherRenderer(EntityRendererProvider.Context context) {
        super(context, buildModel(context), 0.35f);
    }

    private static PlayerModel<TreeWatcherEntity> buildModel(
            EntityRendererProvider.Context context) {
        PlayerModel<TreeWatcherEntity> model = new PlayerModel<>(
                context.m_174023_(ModelLayers.f_171162_), false);
        // Six parts of the player model are made invisible, and the rest of the body still draws.
        model.f_102809_.f_104207_ = false;
        model.f_103378_.f_104207_ = false;
        model.f_103374_.f_104207_ = false;
        model.f_103375_.f_104207_ = false;
        model.f_103376_.f_104207_ = false;
        model.f_103377_.f_104207_ = false;
        return model;
    }

    @Override
    public ResourceLocation m_5478_(TreeWatcherEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(TreeWatcherEntity entity, float yaw, float partialTicks,
                        PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer,
                        int packedLight) {
        // The push and the pop keep the 0.72 by 1.38 scale from leaking into whatever renders
        // next.
        poseStack.m_85836_();
        poseStack.m_85841_(0.72f, 1.38f, 0.72f);
        int block = net.minecraft.util.Mth.m_14045_(packedLight & 0xFFFF, 64, 192);
        int sky = net.minecraft.util.Mth.m_14045_((packedLight >> 16) & 0xFFFF, 64, 192);
        // After clamping to 64..192, each channel is capped at 72, so light ends up in 64..72.
        // Full light of 240 becomes 72, and darkness of 0 becomes 64.
        int dim = Math.min(block, 72) | (Math.min(sky, 72) << 16);
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, dim);
        poseStack.m_85849_();
    }
}
