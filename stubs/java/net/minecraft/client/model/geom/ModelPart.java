// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart (the host game), not the real thing.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        x = pose.x;
        y = pose.y;
        z = pose.z;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    /** Sends each visible box's corners, placed by the pose, to the consumer. */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        poseStack.m_85836_();
        poseStack.m_252880_(x / 16f, y / 16f, z / 16f);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        // Only each cube's eight corner positions reach the consumer, ignoring light, overlay and
        // colour; Minecraft emits textured quads with normals, colour, light and overlay for every
        // face.
        for (float[] c : cubes) {
            for (int i = 0; i < 8; i++) {
                Vector3f p = new Vector3f(c[(i & 1) * 3], c[1 + (i >> 1 & 1) * 3], c[2 + (i >> 2 & 1) * 3]).div(16f);
                poseStack.pose().transformPosition(p);
                consumer.vertex(p.x, p.y, p.z);
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}
