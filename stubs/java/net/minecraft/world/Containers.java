// Stand-in for Minecraft 1.20.1's net.minecraft.world.Containers (the host game), not the real thing.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}

    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container.m_8020_(i));
        }
    }

    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_()) return;
        double ox = 0.25 + level.f_46441_.m_188500_() * 0.5;
        double oz = 0.25 + level.f_46441_.m_188500_() * 0.5;
        // One motionless item gets the whole stack, unlike Minecraft, which splits it into several
        // moving, randomly sized items.
        level.m_7967_(new ItemEntity(level, Math.floor(x) + ox, y, Math.floor(z) + oz, stack.m_41777_()));
        stack.m_41774_(stack.m_41613_());
    }
}
