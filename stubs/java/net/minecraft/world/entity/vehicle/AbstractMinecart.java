// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.vehicle.AbstractMinecart (the host game), not the real thing.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); }
}
