// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.SpawnGroupData (the host game), not the real thing.
package net.minecraft.world.entity;

public interface SpawnGroupData { }
