// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource (the host game), not the real thing.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }


    @Nullable public Entity m_7639_() { return causingEntity; }
}
