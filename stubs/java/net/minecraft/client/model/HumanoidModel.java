// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HumanoidModel (the host game), not the real thing.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    protected final List<ModelPart> parts = new ArrayList<>();
    public final ModelPart head;
    public final ModelPart f_102809_;

    public HumanoidModel(ModelPart root) {
        head = part(root, "head");
        f_102809_ = part(root, "hat");
        for (String name : List.of("body", "right_arm", "left_arm", "right_leg", "left_leg")) part(root, name);
    }

    protected ModelPart part(ModelPart root, String name) {
        ModelPart part = root.m_171324_(name);
        parts.add(part);
        return part;
    }

    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        box(root, "head", 0, 0, -4, -8, -4, 8, 8, 8, 0, 0);
        // The hat is the head's size here; Minecraft grows it by half a unit on each side.
        box(root, "hat", 32, 0, -4, -8, -4, 8, 8, 8, 0, 0);
        box(root, "body", 16, 16, -4, 0, -2, 8, 12, 4, 0, 0);
        box(root, "right_arm", 40, 16, -3, -2, -2, 4, 12, 4, -5, 2);
        box(root, "left_arm", 32, 48, -1, -2, -2, 4, 12, 4, 5, 2);
        box(root, "right_leg", 0, 16, -2, 0, -2, 4, 12, 4, -1.9f, 12);
        box(root, "left_leg", 16, 48, -2, 0, -2, 4, 12, 4, 1.9f, 12);
        return mesh;
    }

    protected static void box(PartDefinition root, String name, int u, int v, float x, float y, float z,
                              float w, float h, float d, float px, float py) {
        root.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(x, y, z, w, h, d), PartPose.m_171419_(px, py, 0));
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only head and hat turn to the look angles; Minecraft's HumanoidModel also swings arms
        // and legs by limbSwing and poses them for crouching and riding.
        head.f_104204_ = f_102809_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        head.f_104203_ = f_102809_.f_104203_ = (float) Math.toRadians(headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        for (ModelPart part : parts) part.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
