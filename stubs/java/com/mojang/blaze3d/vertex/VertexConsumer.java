// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.20.1's render layer), not the real thing.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void vertex(double x, double y, double z);
}
