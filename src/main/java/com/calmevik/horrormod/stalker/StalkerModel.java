/*
 * Builds the stalker's cube geometry on a 64 by 64 texture and poses it every frame: the legs
 * swing with walking, while the arms only sway slowly with the entity's age. The constructor keeps
 * the five animated parts by the names createBodyLayer gives them; the shroud is drawn through the
 * root but never posed.
 */
package com.calmevik.horrormod.stalker;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/** A tall, thin shrouded figure with long arms; StalkerRenderer stretches it further. */
public class StalkerModel extends EntityModel<StalkerEntity> {
    /**
     * Layer id horrormod:stalker with layer "main", the key the renderer uses to get these parts.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("horrormod", "stalker"), "main");

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public StalkerModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.leftArm = root.m_171324_("left_arm");
        this.rightArm = root.m_171324_("right_arm");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightLeg = root.m_171324_("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        // The head box spans y -16..-8, so it sits on top and overlaps the shroud's top, at y -9,
        // by one unit.
        parts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, -8.0F, 0.0F));
        // The shroud runs 22 units, from y -9 to 13, where the legs begin.
        parts.m_171599_("shroud", CubeListBuilder.m_171558_().m_171514_(0, 32)
                .m_171481_(-5.0F, 0.0F, -3.0F, 10.0F, 22.0F, 6.0F), PartPose.m_171419_(0.0F, -9.0F, 0.0F));
        // Each arm is 24 long from its pivot at y -7, hanging to y 16, past the shroud's bottom;
        // the arms use separate UVs, 32,0 and 40,0.
        parts.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 0)
                .m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 24.0F, 2.0F), PartPose.m_171419_(6.0F, -7.0F, 0.0F));
        parts.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 0)
                .m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 24.0F, 2.0F), PartPose.m_171419_(-6.0F, -7.0F, 0.0F));
        // The legs are 11 long from y 13, ending at y 24, and use UVs 48,0 and 48,16.
        parts.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(48, 0)
                .m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 11.0F, 3.0F), PartPose.m_171419_(2.0F, 13.0F, 0.0F));
        parts.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(48, 16)
                .m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 11.0F, 3.0F), PartPose.m_171419_(-2.0F, 13.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(StalkerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // A shorter stride than the wretch's: at most 0.9 times limbSwingAmount.
        float walk = (float) Math.cos(limbSwing * 0.6662F) * 0.9F * limbSwingAmount;
        this.leftLeg.f_104203_ = walk;
        this.rightLeg.f_104203_ = -walk;
        /* the arms barely move: a slow sway */
        float sway = (float) Math.sin(ageInTicks * 0.05F) * 0.06F;
        // sway stays within ±0.06 with a period of about 126 ticks (2π / 0.05). The left arm's
        // angle stays between -0.11 and 0.01 and the right arm mirrors it, so both open and close
        // together.
        this.leftArm.f_104205_ = -0.05F - sway;
        this.rightArm.f_104205_ = 0.05F + sway;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing from the root includes the unposed shroud.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
