// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext (the host game), not the real thing.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        return Plain.EMPTY;
    }

    record Plain(Entity entity) implements CollisionContext {
        static final Plain EMPTY = new Plain(null);
    }
}
