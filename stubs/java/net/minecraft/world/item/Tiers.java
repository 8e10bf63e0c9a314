// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Tiers (the host game), not the real thing.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    DIAMOND(1561, 3.0F);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) { this.uses = uses; this.damage = damage; }

    @Override public int getUses() { return uses; }

    @Override public float getAttackDamageBonus() { return damage; }
}
