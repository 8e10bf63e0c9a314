// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.LookControl (the host game), not the real thing.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head (and pitch) straight at the point asked for this tick or the last. */
public class LookControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected int lookAtCooldown;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24946_(double x, double y, double z) {
        wantedX = x; wantedY = y; wantedZ = z;
        lookAtCooldown = 2;
    }

    public void m_24960_(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20186_() + entity.m_20206_() / 2.0);
        m_24946_(entity.m_20185_(), y, entity.m_20189_());
    }

    public void tick() {
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat > 1.0E-5) mob.f_20885_ = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, flat));
        mob.m_146926_(Math.max(-mob.m_8132_(), Math.min(mob.m_8132_(), pitch)));
    }
}
