// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources (the host game), not the real thing.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }

    public DamageSource generic() { return new DamageSource("generic", null); }
}
