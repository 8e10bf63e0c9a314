// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.entity.EntityTypeTest (the host game), not the real thing.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> type) {
        return new EntityTypeTest<>() {
            @Nullable
            @Override
            public T tryCast(B value) {
                return type.isInstance(value) ? type.cast(value) : null;
            }

            @Override
            public Class<? extends B> getBaseClass() {
                return type;
            }
        };
    }

    @Nullable
    T tryCast(B value);

    Class<? extends B> getBaseClass();
}
