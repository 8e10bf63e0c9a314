// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DyeColor (the host game), not the real thing.
package net.minecraft.world.item;

public enum DyeColor {
    BLACK;

    public String getName() { return "black"; }
}
