// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.LivingEntityRenderer (the host game), not the real thing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        m_7546_(entity, poseStack, partialTicks);
        // Unlike Minecraft, this stub passes 0 for limb swing and head yaw and only partialTicks
        // as age, and applies no body rotation, flip or render layers.
        model.m_6973_(entity, 0f, 0f, partialTicks, 0f, entity.m_146909_());
        RenderType renderType = m_7225_(entity, true, false, false);
        if (renderType != null) model.m_7695_(poseStack, buffer.getBuffer(renderType), packedLight, 0, 1f, 1f, 1f, 1f);
        poseStack.m_85849_();
    }

    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return RenderType.m_110458_(m_5478_(entity));
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}
}
