// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.ArmorStand (the host game), not the real thing.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Rotations;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private Rotations headPose = new Rotations(0.0F, 0.0F, 0.0F);

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }

    public ArmorStand(Level level, double x, double y, double z) {
        this(net.minecraft.world.entity.EntityType.ARMOR_STAND, level);
        m_7678_(x, y, z, 0.0F, 0.0F);
    }

    public Rotations m_31680_() { return headPose; }

    /**
     * Stores the pose only in this field, while the game also writes it to the entity's synced
     * data.
     */
    public void m_31597_(Rotations pose) { this.headPose = pose; }

    @Override
    public boolean m_6094_() { return false; }
}
