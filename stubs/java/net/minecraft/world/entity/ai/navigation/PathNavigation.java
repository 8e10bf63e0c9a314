// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation (the host game), not the real thing.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** No path-finding: walks a grounded mob straight (horizontally) at the target; gravity/steps do the height. */
public class PathNavigation {
    protected final Mob mob;
    private boolean active;
    private double targetX, targetY, targetZ;
    @Nullable private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        targetX = x; targetY = y; targetZ = z;
        speedModifier = speed;
        active = true;
        return true;
    }

    /**
     * Always true here; the game returns false when no path to the entity is found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        targetEntity = entity;
        return true;
    }

    public void m_26573_() {
        active = false;
        targetEntity = null;
    }

    public boolean isDone() { return !active; }

    public void tick() {
        if (!active || !mob.m_20096_()) return;
        if (targetEntity != null) {
            if (targetEntity.isRemoved()) { m_26573_(); return; }
            targetX = targetEntity.m_20185_(); targetY = targetEntity.m_20186_(); targetZ = targetEntity.m_20189_();
        }
        double dx = targetX - mob.m_20185_(), dz = targetZ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? Math.max(0.5, (mob.m_20205_() + targetEntity.m_20205_()) / 2.0) : 0.5;
        if (dist <= reach && Math.abs(targetY - mob.m_20186_()) < 2.0) { m_26573_(); return; }
        double step = Math.min(dist, mob.getAttributeValue(Attributes.f_22279_) * speedModifier);
        if (dist > 1.0E-4) {
            // Position is set outright, so blocks do not stop it; the game feeds path nodes to the
            // move control instead.
            mob.setPos(mob.m_20185_() + dx / dist * step, mob.m_20186_(), mob.m_20189_() + dz / dist * step);
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            mob.m_146922_(yaw);
            mob.f_20883_ = yaw;
        }
    }
}
