// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PlayerModel (the host game), not the real thing.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        f_103374_ = part(root, "left_sleeve");
        f_103375_ = part(root, "right_sleeve");
        f_103376_ = part(root, "left_pants");
        f_103377_ = part(root, "right_pants");
        f_103378_ = part(root, "jacket");
    }

    /**
     * Arms are always four wide; Minecraft's createMesh takes a slim flag that makes them three
     * wide, and also adds ears and a cape.
     */
    public static MeshDefinition createMesh() {
        MeshDefinition mesh = HumanoidModel.createMesh();
        PartDefinition root = mesh.m_171576_();
        box(root, "left_sleeve", 48, 48, -1, -2, -2, 4, 12, 4, 5, 2);
        box(root, "right_sleeve", 40, 32, -3, -2, -2, 4, 12, 4, -5, 2);
        box(root, "left_pants", 0, 48, -2, 0, -2, 4, 12, 4, 1.9f, 12);
        box(root, "right_pants", 0, 32, -2, 0, -2, 4, 12, 4, -1.9f, 12);
        box(root, "jacket", 16, 32, -4, 0, -2, 8, 12, 4, 0, 0);
        return mesh;
    }
}
