// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Tier (the host game), not the real thing.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
