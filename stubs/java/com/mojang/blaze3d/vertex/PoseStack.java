// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1's render layer), not the real thing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Matrix4f()); }

    public void m_85836_() { stack.addLast(new Matrix4f(stack.getLast())); }

    public void m_85849_() {
        // Popping the root throws here. Minecraft's popPose has no such check and simply removes
        // the last pose.
        if (stack.size() <= 1) throw new IllegalStateException("PoseStack popped past its root");
        stack.removeLast();
    }

    public void m_85841_(float x, float y, float z) { stack.getLast().scale(x, y, z); }

    public void m_252880_(float x, float y, float z) { stack.getLast().translate(x, y, z); }

    public void m_252781_(Quaternionf rotation) { stack.getLast().rotate(rotation); }

    public Matrix4f pose() { return stack.getLast(); }
}
