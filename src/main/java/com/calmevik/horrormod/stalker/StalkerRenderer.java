/*
 * Draws the Stalker on the client with one texture, at a larger size than its model, with light
 * kept from going very dark. The scale hook and the light clamp both run before the inherited mob
 * render draws the model.
 */
package com.calmevik.horrormod.stalker;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class StalkerRenderer extends MobRenderer<StalkerEntity, StalkerModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("horrormod", "textures/entity/stalker.png");

    public StalkerRenderer(EntityRendererProvider.Context ctx) {
        // The third argument is the shadow radius of the inherited mob renderer.
        super(ctx, new StalkerModel(ctx.m_174023_(StalkerModel.LAYER)), 1.0f);
    }

    @Override
    public ResourceLocation m_5478_(StalkerEntity entity) {
        return TEXTURE;
    }

    @Override
    @Nullable
    protected net.minecraft.client.renderer.RenderType m_7225_(StalkerEntity entity,
            boolean visible, boolean translucent, boolean glowing) {
        // The three flags are ignored, so the same texture-based type is used even when the entity
        // is invisible or glowing.
        return net.minecraft.client.renderer.RenderType.m_110458_(TEXTURE);
    }

    @Override
    protected void m_7546_(StalkerEntity entity, PoseStack poseStack, float partialTicks) {
        /* Render-only stretch; the hitbox is unchanged. */
        poseStack.m_85841_(1.55f, 1.95f, 1.55f);
    }

    @Override
    public void m_7392_(StalkerEntity entity, float yaw, float partialTicks,
            PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer,
            int packedLight) {
        // Packed light keeps block light in the low 16 bits and sky light in the high 16. Each
        // part is clamped to 128..240 and repacked, so a packed value of 0 becomes 128 | (128 <<
        // 16) = 8388736.
        int block = net.minecraft.util.Mth.m_14045_(packedLight & 0xFFFF, 128, 240);
        int sky = net.minecraft.util.Mth.m_14045_((packedLight >> 16) & 0xFFFF, 128, 240);
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, block | (sky << 16));
    }
}
