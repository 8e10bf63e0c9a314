// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.PartPose (the host game), not the real thing.
package net.minecraft.client.model.geom;

public final class PartPose {
    public static final PartPose f_171404_ = new PartPose(0f, 0f, 0f);

    public final float x, y, z;

    private PartPose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z); }
}
