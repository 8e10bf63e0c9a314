// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem (the host game), not the real thing.
package net.minecraft.world.item;

public class SwordItem extends Item {
    /** The damage a hit with it adds to the holder's own. */
    public final float attackDamage;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(properties.m_41499_(tier.getUses()));
        this.attackDamage = attackDamageModifier + tier.getAttackDamageBonus();
    }
}
