/*
 * Defines the Crystal Wretch's cube geometry on a 64 by 64 texture and poses it every frame.
 * createBodyLayer builds the named parts, and the constructor keeps handles to the five animated
 * ones by those same names. m_6973_ turns the head and limbs from the look and walk inputs, and
 * m_7695_ draws the whole tree from the root.
 */
package com.calmevik.horrormod.crystal;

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

/** A hunched brute: broad body with crystal spikes on the back, low head, heavy arms. */
public class CrystalWretchModel extends EntityModel<CrystalWretchEntity> {
    /**
     * Layer id horrormod:crystal_wretch with layer "main"; CrystalWretchRenderer asks for its
     * parts under this same location.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("horrormod", "crystal_wretch"), "main");

    /**
     * The whole part tree, including body and spikes, which are drawn through it but never posed.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public CrystalWretchModel(ModelPart root) {
        this.root = root;
        // These strings must match the part names given in createBodyLayer.
        this.head = root.m_171324_("head");
        this.leftArm = root.m_171324_("left_arm");
        this.rightArm = root.m_171324_("right_arm");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightLeg = root.m_171324_("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        // The body box spans -14..0 around a pivot at y 10, so it sits at y -4..10; head and arms
        // hang from y -2, near its top.
        PartDefinition body = parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-8.0F, -14.0F, -5.0F, 16.0F, 14.0F, 10.0F), PartPose.m_171419_(0.0F, 10.0F, 0.0F));
        // The spikes are a child of the body, so any pose of the body carries them; the two boxes,
        // 7 and 9 tall, rise above the body's top from y -20 and -22.
        body.m_171599_("spikes", CubeListBuilder.m_171558_().m_171514_(0, 48)
                .m_171481_(-5.0F, -20.0F, 2.0F, 3.0F, 7.0F, 3.0F)
                .m_171481_(1.0F, -22.0F, 1.0F, 3.0F, 9.0F, 3.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The pivot sits 4 units forward, and the box reaches 8 further forward from it, which
        // gives the low, jutting head.
        parts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 24)
                .m_171481_(-4.0F, -6.0F, -8.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, -2.0F, -4.0F));
        // Both arms share UV 32,24; each is 22 long from its pivot at y -2, so it hangs to y 18,
        // past the body's bottom at y 10.
        parts.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 24)
                .m_171481_(0.0F, -2.0F, -2.5F, 5.0F, 22.0F, 5.0F), PartPose.m_171419_(8.0F, -2.0F, 0.0F));
        parts.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(32, 24)
                .m_171481_(-5.0F, -2.0F, -2.5F, 5.0F, 22.0F, 5.0F), PartPose.m_171419_(-8.0F, -2.0F, 0.0F));
        // The legs pivot at the body's base (y 10) and are 14 long, ending at y 24; both use UV
        // 52,0.
        parts.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(52, 0)
                .m_171481_(-2.5F, 0.0F, -2.5F, 5.0F, 14.0F, 5.0F), PartPose.m_171419_(4.0F, 10.0F, 0.0F));
        parts.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(52, 0)
                .m_171481_(-2.5F, 0.0F, -2.5F, 5.0F, 14.0F, 5.0F), PartPose.m_171419_(-4.0F, 10.0F, 0.0F));
        // These UV offsets only land right if the wretch texture is also 64 by 64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(CrystalWretchEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Look angles arrive in degrees and are stored in radians, so 90 becomes about 1.571.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // walk swings between -1.2 and 1.2 times limbSwingAmount; at limbSwing 0 and amount 1 it
        // is 1.2, so the left leg gets 1.2, the right leg -1.2, the left arm -0.96 and the right
        // arm 0.96.
        float walk = (float) Math.cos(limbSwing * 0.6662F) * 1.2F * limbSwingAmount;
        this.leftLeg.f_104203_ = walk;
        this.rightLeg.f_104203_ = -walk;
        // Each arm swings against the leg on its own side, at 0.8 of that leg's angle.
        this.leftArm.f_104203_ = -walk * 0.8F;
        this.rightArm.f_104203_ = walk * 0.8F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing from the root also renders the body and spikes with the given light, overlay and
        // colour.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
