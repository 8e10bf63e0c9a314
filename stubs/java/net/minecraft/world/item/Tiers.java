// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Tiers (the host game), not the real thing.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    DIAMOND(1561);

    private final int uses;

    Tiers(int uses) { this.uses = uses; }

    @Override public int getUses() { return uses; }
}
