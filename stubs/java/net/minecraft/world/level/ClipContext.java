// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext (the host game), not the real thing.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    /**
     * Keeps the entity exactly as passed, whereas Minecraft's ClipContext builds a collision
     * context from it rather than storing the entity itself.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 m_45702_() { return to; }

    public Vec3 m_45693_() { return from; }

    public Block block() { return block; }

    public Fluid fluid() { return fluid; }

    @Nullable
    public Entity entity() { return entity; }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLBACK
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        public boolean m_45731_(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.m_76170_();
                case ANY -> !state.m_76178_();
                case WATER -> state.isWater();
            };
        }
    }
}
