// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (the host game), not the real thing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out a vertex consumer per render type. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
}
